/*
 * Supplies the CreationExtras used to build a view model, taking an optional producer's extras
 * first and resolving the lazily held store owner for its default extras only when the producer
 * yields none.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreatorToolFragmentViewModelExtras(
    private val producer: ViewModelExtrasHolder.ExtrasProducer?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : ViewModelExtrasHolder.ExtrasProducer {
    // Uses the producer's extras if it gives any, else the owner's default extras.
    override fun invoke(): CreationExtras = (producer?.invoke() as CreationExtras?) ?: run {
        // Reading the lazy value here means the owner is resolved only when the producer is absent
        // or returns null.
        val owner = lazyOwner.value
        // Owners without a default factory give Empty extras, never null.
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}
