/*
 * Builds the CreationExtras used to create a view model. Extras from extrasProvider come first
 * when the provider exists and returns non-null. Otherwise it falls back to the owner's default
 * extras, and then to CreationExtras.Empty.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class RefImageFragmentExtras3(
    private val extrasProvider: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0),
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProvider
        if (extrasProducer != null) {
            // A non-null result that is not a CreationExtras makes this cast throw.
            val extras = extrasProducer.invoke() as CreationExtras?
            if (extras != null) {
                return extras
            }
        }
        // Only reached on fallback, so the lazy owner is not resolved when the provider supplies
        // extras.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

}
