package com.brivetia.creatortool.subjects

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the lazily resolved owner.
 */
class LazyViewModelStoreProducer(
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reading ownerLazy here defers resolving the owner until the store is first needed.
     */
    override fun invoke(): ViewModelStore =
        ownerLazy.value.viewModelStore
}
