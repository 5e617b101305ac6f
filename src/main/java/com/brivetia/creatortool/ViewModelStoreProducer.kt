/*
 * Returns the owner's ViewModelStore. The Lazy resolves the owner on the first invoke, and later
 * calls reuse that same owner.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback
import kotlin.Lazy

class ViewModelStoreProducer(
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : VoidCallback<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
