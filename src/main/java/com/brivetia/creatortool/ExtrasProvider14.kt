/*
 * Supplies the CreationExtras for a view model lookup, preferring the caller's producer and
 * otherwise falling back to the owner's default extras.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider14(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer: (() -> Any?)? = extrasProducer
        if (extrasProducer != null) {
            // A producer returning null falls through to the owner, while a non-null result of
            // another type fails this cast.
            val extras: CreationExtras? = extrasProducer.invoke() as CreationExtras?
            if (extras != null) {
                return extras
            }
        }
        // The owner lazy is forced only when the producer is absent or yields null.
        val owner: ViewModelStoreOwner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }

}
