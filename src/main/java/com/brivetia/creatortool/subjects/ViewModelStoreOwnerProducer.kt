package com.brivetia.creatortool.subjects

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Casts the result of the owner producer to a [ViewModelStoreOwner].
 */
class ViewModelStoreOwnerProducer(
    val storeOwnerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException if the produced object is not a ViewModelStoreOwner.
        return storeOwnerProducer() as ViewModelStoreOwner
    }
}
