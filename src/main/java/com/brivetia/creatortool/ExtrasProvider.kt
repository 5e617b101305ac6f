/*
 * Supplies CreationExtras for a view model lookup, trying three sources in turn: the producer's
 * result, then the owner's default extras, then an empty set.
 */
package com.brivetia.creatortool

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * 提供 CreationExtras：优先使用 producer 的结果，
 * 否则使用 owner 的默认 CreationExtras，都没有时返回 CreationExtras.Empty。
 */
class ExtrasProvider(
    private val producer: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is read only when the producer is null or returns null.
        return producer?.invoke() ?: ((ownerLazy.value) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
