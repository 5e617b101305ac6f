/*
 * Returns the view-model store of the owner held by the lazy, resolving that owner on the first
 * call.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class RefVideoStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    VoidCallback<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
