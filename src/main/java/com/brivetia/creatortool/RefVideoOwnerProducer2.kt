/*
 * Wraps an untyped callback as a ViewModelStoreOwner supplier; a result of any other type makes
 * the cast throw.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class RefVideoOwnerProducer2(private val ownerProducer: VoidCallback<*>) :
    VoidCallback<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke() as ViewModelStoreOwner
    }
}
