/*
 * Wraps a ViewModelStoreOwner producer; each invoke calls the producer again and caches nothing.
 */
package com.brivetia.products

import androidx.lifecycle.ViewModelStoreOwner

public class PayedFragmentOwnerFromProducer6(
    private val producer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer.invoke()

}
