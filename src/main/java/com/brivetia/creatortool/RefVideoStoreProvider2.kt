/*
 * Gives the lazily resolved owner's view-model store; the first call forces the lazy owner to
 * resolve.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class RefVideoStoreProvider2(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    VoidCallback<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
