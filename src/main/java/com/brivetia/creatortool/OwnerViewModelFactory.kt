/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner and falls back to the fragment's
 * default factory.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback
import kotlin.Lazy

class OwnerViewModelFactory (private val fragment: Fragment,
                       private val ownerLazy: Lazy<ViewModelStoreOwner>) : VoidCallback<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast sends any owner lacking HasDefaultViewModelProviderFactory to the
        // fragment's factory, so invoke never returns null.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.run {
            this.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
