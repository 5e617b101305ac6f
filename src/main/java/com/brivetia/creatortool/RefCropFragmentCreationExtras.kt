/*
 * Supplies the CreationExtras for a view model: an explicit producer takes priority, then the
 * owner's default extras if the owner offers them, and otherwise an empty set.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class RefCropFragmentCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return when {
            extrasProducer != null -> {
                extrasProducer.invoke()
            }
            // Reading ownerLazy.value here makes the lazy owner resolve on the first call, even
            // when it turns out to offer no defaults.
            ownerLazy.value.let { it is HasDefaultViewModelProviderFactory } -> {
                (ownerLazy.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            }
            else -> {
                CreationExtras.Empty
            }
        }
    }
}
