/*
 * Supplies the owner's viewModelStore, reading the Lazy owner only when invoked.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RefCropFragmentViewModelStoreLambda(
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
