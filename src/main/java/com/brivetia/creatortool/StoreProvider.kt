/*
 * Yields the ViewModelStore of the lazily resolved owner, forcing the lazy on first call.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }

}
