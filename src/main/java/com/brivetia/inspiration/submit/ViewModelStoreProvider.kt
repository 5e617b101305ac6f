/*
 * Resolves the lazily created owner on the first call and returns its ViewModelStore, so the owner
 * is not created until a store is needed.
 */
package com.brivetia.inspiration.submit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
