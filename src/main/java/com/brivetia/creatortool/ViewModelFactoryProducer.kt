/*
 * Picks the ViewModelProvider.Factory for creating a view model. The owner comes from a Lazy, so
 * it is resolved on the first invoke and reused after that.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback
import kotlin.Lazy

class ViewModelFactoryProducer(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : VoidCallback<ViewModelProvider.Factory> {

    // Use the owner's default factory if it has one, else the fragment's.
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        // An owner without the interface makes the safe cast null, which selects the fragment's
        // own factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
