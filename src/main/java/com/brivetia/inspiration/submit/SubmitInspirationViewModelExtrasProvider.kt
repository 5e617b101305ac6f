/*
 * Supplies the CreationExtras for a view model lookup. An explicit producer wins; otherwise the
 * owner's defaults are used, or empty extras.
 */
package com.brivetia.inspiration.submit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 优先使用 extrasProducer 提供的 CreationExtras；否则取 owner 的默认 CreationExtras，
 * owner 未实现 [HasDefaultViewModelProviderFactory] 时返回 [CreationExtras.Empty]。
 */
class SubmitInspirationViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer, or one that returns null, falls through. The owner lazy is resolved
        // only in that case.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerLazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
