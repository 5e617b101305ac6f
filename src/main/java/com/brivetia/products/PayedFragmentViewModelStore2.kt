/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving it on the first invoke.
 */
package com.brivetia.products

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class PayedFragmentViewModelStore2(
    private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore

}
