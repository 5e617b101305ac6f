/*
 * Picks the ViewModelProvider.Factory for an owner held in a Lazy and falls back to the fragment's
 * own default factory.
 */
package com.brivetia.templatetool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class LazyOwnerFactory(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the Lazy, so the owner is produced on the first factory request at
        // the latest.
        val owner = lazy.value
        // An owner without HasDefaultViewModelProviderFactory, such as a bare ViewModelStoreOwner,
        // gets the fragment's default factory instead.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
