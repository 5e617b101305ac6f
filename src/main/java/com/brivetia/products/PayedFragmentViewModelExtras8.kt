/*
 * Supplies CreationExtras for a ViewModel. Results from the producer come first; without one, the
 * lazily resolved owner's default extras are used, or CreationExtras.Empty if the owner lacks a
 * default factory.
 */
package com.brivetia.products

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class PayedFragmentViewModelExtras8(
    private val producer: (() -> CreationExtras)?,
    private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: run {
            // Only a null producer reaches this branch, which is the only place the lazy owner
            // gets resolved.
            when (val owner = ownerLazy.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        }
    }

}
