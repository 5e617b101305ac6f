/*
 * Resolves a view model factory on each call, forcing the lazy owner on the first call, and uses
 * the owner's default factory when it offers one.
 */
package com.brivetia.creatortool.subjects

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the lazily resolved owner's default factory, falling back to the fragment's.
 */
class LazyViewModelFactoryProducer(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ownerLazy.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                // Owners without defaults fall back to the fragment's own default factory.
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
