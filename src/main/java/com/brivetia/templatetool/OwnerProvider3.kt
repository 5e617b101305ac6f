package com.brivetia.templatetool

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider3(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    /**
     * Calls the producer on every invocation; the result is not cached here.
     */
    override fun invoke(): ViewModelStoreOwner {

        return ownerProducer()


    }
}
