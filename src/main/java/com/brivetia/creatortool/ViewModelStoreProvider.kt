package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The first call initialises the lazy owner; later calls reuse it.
     */
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
