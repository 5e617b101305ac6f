/*
 * Supplies CreationExtras for creating a view model. The owner is held in a Lazy, so it is
 * resolved only when the extras producer is absent or returns null.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.callback.VoidCallback
import kotlin.Lazy

class ViewModelExtrasProducer(
    val extrasProducer: VoidCallback<*>?,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : VoidCallback<CreationExtras> {

    // Prefer the caller's extras, then the owner's defaults, else empty extras.
    override fun invoke(): CreationExtras {
        // A non-null result that is not CreationExtras makes this cast throw ClassCastException
        // instead of falling back.
        return (extrasProducer?.invoke() as CreationExtras?) ?: run {
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
