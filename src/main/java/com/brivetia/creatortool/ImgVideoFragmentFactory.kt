/*
 * Picks the view model factory. It uses the lazily resolved owner's default factory when the owner
 * provides one, and otherwise the fragment's own default factory.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class ImgVideoFragmentFactory(val fragment: Fragment, val ownerLazy: Lazy<ViewModelStoreOwner>) : VoidCallback<ViewModelProvider.Factory> {
    override fun invoke() : ViewModelProvider.Factory {
        val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
        var defaultFactory = (owner?.defaultViewModelProviderFactory);
        // Null arises only when the owner does not implement HasDefaultViewModelProviderFactory,
        // because the safe cast then yields null.
        if (defaultFactory == null) {
            defaultFactory = (fragment.defaultViewModelProviderFactory);
        }
        return defaultFactory
    }
}
