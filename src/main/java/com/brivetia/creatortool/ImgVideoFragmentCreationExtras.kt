/*
 * Supplies creation extras for a view model: a non-null result from the given producer wins,
 * otherwise the owner's default extras, otherwise empty extras.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.callback.VoidCallback

class ImgVideoFragmentCreationExtras(val extrasProducer : VoidCallback<CreationExtras>?, val ownerLazy : Lazy<ViewModelStoreOwner> ) : VoidCallback<CreationExtras> {
    override fun invoke() : CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }

        // The owner is resolved only here, so it is never touched when the producer supplies
        // extras.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
