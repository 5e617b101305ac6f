/*
 * Returns the lazily held owner's ViewModelStore. The first invoke initializes the Lazy, and later
 * calls reuse the same owner.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class ViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore, VoidCallback<ViewModelStore> {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
