/*
 * Supplies a ViewModelProvider.Factory. It uses the owner's default factory when the owner exposes
 * one, otherwise the fragment's own default factory.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback
import kotlin.Lazy

class FragmentViewModelFactory (private val fragment: Fragment,
                       private val ownerLazy: Lazy<ViewModelStoreOwner>) : VoidCallback<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerLazy.value resolves the owner on the first call. An owner that is not a
        // HasDefaultViewModelProviderFactory falls back to the fragment.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.run {
            this.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
