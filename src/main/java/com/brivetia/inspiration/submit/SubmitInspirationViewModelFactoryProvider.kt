/*
 * Picks the ViewModelProvider.Factory for a lookup. It prefers the owner's default factory and
 * falls back to the fragment's own default.
 */
package com.brivetia.inspiration.submit

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * owner 为 [HasDefaultViewModelProviderFactory] 且工厂非空时用 owner 的默认工厂；
 * 否则用 [Fragment.getDefaultViewModelProviderFactory]。
 */
class SubmitInspirationViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            // The ?. check makes a null factory from the owner fall through to the fragment's
            // default rather than return null.
            owner.defaultViewModelProviderFactory?.let { return it }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
