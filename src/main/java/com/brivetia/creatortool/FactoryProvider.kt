/*
 * Chooses the ViewModelProvider.Factory for a view model lookup: the owner's default factory when
 * it offers one, otherwise the fragment's own default factory.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            val factory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
            // A null factory from the owner also falls back to the fragment's factory.
            factory ?: fragment.defaultViewModelProviderFactory
        } else {
            // Owners not implementing HasDefaultViewModelProviderFactory always get the fragment's
            // factory.
            fragment.defaultViewModelProviderFactory
        }
    }

}
