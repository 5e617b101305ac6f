/*
 * Forwards each call to the wrapped producer and returns whatever owner it builds.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerProvider(private val producer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
