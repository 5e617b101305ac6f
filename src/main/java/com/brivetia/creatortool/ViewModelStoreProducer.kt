package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.ActionCallbacks
import kotlin.Lazy

class ViewModelStoreProducer(
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : ActionCallbacks.VoidCallback {

    /**
     * The store is read at call time, through the lazily resolved owner.
     */
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
