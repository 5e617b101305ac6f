/*
 * Supplies CreationExtras. It uses the given provider's result when that is non-null. Otherwise it
 * uses the owner's default extras if the owner implements HasDefaultViewModelProviderFactory, and
 * falls back to CreationExtras.Empty.
 */
package com.brivetia.assets

import app.callback.VoidCallback

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class ViewModelExtrasProvider(
    private val extrasProvider: VoidCallback<CreationExtras>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : VoidCallback<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasPro = extrasProvider
        val extras = extrasPro?.invoke()
        if (extras != null) {
            return extras
        }
        // The lazy owner is only resolved when no explicit extras exist, so a provider that
        // returns extras never forces the owner.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
