/*
 * Calls ownerProvider afresh on each invoke, and nothing is cached between calls.
 */
package com.brivetia.products

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(private val ownerProvider: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider()
}
