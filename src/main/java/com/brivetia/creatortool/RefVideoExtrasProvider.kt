/*
 * Supplies CreationExtras for view-model creation. It uses the producer's extras when they are
 * non-null, otherwise the owner's default extras, or CreationExtras.Empty if the owner has none.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.callback.VoidCallback

class RefVideoExtrasProvider(
    private val extrasProducer: VoidCallback<*>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : VoidCallback<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner lazy is resolved only when the producer is absent or returns null.
        val invoke = this.extrasProducer?.invoke() as CreationExtras?
        return if (invoke != null) {
            invoke
        } else {
            val owner = ownerLazy.value
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
