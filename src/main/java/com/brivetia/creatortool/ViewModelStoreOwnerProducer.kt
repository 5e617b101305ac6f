/*
 * Turns an untyped producer into a ViewModelStoreOwner producer by casting its result on every
 * invoke.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class ViewModelStoreOwnerProducer(
    val ownerProducer: VoidCallback<*>
) : VoidCallback<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException if the producer returns a non-owner, or null.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
