/*
 * Adapts an untyped callback into a ViewModelStoreOwner supplier; the cast throws if the callback
 * returns anything else.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class RefVideoOwnerProducer(private val ownerProducer: VoidCallback<*>) :
    VoidCallback<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke() as ViewModelStoreOwner
    }
}
