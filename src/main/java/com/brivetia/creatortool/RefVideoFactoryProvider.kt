/*
 * Chooses the ViewModelProvider.Factory for view-model creation. It prefers the default factory of
 * the lazily resolved owner and falls back to the fragment's own default factory.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class RefVideoFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : VoidCallback<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The as? cast gives null for an owner without HasDefaultViewModelProviderFactory, which
        // sends control to the fragment fallback.
        val defaultViewModelProviderFactory =
            ownerLazy.value as? HasDefaultViewModelProviderFactory
        if (defaultViewModelProviderFactory != null) {
            val defaultViewModelProviderFactory = defaultViewModelProviderFactory.defaultViewModelProviderFactory
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
