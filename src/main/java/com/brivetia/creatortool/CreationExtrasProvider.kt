/*
 * Resolves the CreationExtras for building a ViewModel. The provider's result is used first, then
 * the owner's default extras, then CreationExtras.Empty.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.callback.VoidCallback
import kotlin.Lazy

class CreationExtrasProvider(private val extrasProvider: VoidCallback<*>?,
                       private val ownerLazy: Lazy<ViewModelStoreOwner>) : VoidCallback<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The provider's result is used only when it is not null. ownerLazy is resolved only when
        // the provider is absent or returns null.
        extrasProvider?.run {
            (invoke() as CreationExtras?)?.run {
                return this
            }
        }
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.run {
            this.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
