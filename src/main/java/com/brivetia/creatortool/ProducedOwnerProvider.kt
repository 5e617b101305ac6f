/*
 * Calls the given producer every time and caches nothing, so each invocation gets the producer's
 * current owner.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner

class ProducedOwnerProvider(private val producer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
