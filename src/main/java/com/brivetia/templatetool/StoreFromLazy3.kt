package com.brivetia.templatetool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class StoreFromLazy3(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * The first call initializes the lazy owner; later calls reuse it.
     */
    override fun invoke(): ViewModelStore =

        ownerLazy.value.viewModelStore


}
