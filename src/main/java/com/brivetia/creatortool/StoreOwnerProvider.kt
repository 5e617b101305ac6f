/*
 * Calls the producer on each invocation and casts its result to ViewModelStoreOwner, throwing if
 * it is null or another type.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}
