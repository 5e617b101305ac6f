/*
 * Does the same as ViewModelExtrasProducer: caller extras come first, and the Lazy owner is
 * resolved only when no extras producer exists or it yields null.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.callback.VoidCallback
import kotlin.Lazy

class ViewModelExtrasProducer2(
    val extrasProducer: VoidCallback<*>?,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : VoidCallback<CreationExtras> {

    // Prefer the caller's extras, then the owner's defaults, else empty extras.
    override fun invoke(): CreationExtras {
        // If the producer returns a non-null value of another type, this cast throws rather than
        // falling through.
        return (extrasProducer?.invoke() as CreationExtras?) ?: run {
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
