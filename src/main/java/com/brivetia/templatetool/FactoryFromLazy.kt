/*
 * Picks the view model factory for a lazily produced owner: its own default factory if it provides
 * one, otherwise the fragment's default factory.
 */
package com.brivetia.templatetool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class FactoryFromLazy(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>

) : () -> ViewModelProvider.Factory {

    /**
     * An owner that does not implement HasDefaultViewModelProviderFactory falls back to the
     * fragment.
     */
    override fun invoke(): ViewModelProvider.Factory =

        (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory


}
