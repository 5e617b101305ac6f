package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback
import kotlin.Lazy

class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : VoidCallback<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The first call creates the lazy owner, and later calls reuse that same owner.
        return ownerLazy.value.viewModelStore
    }
}
