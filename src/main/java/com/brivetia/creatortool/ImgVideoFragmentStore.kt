/*
 * Returns the view model store of the lazily resolved owner, which is created on the first call.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class ImgVideoFragmentStore(val ownerLazy: Lazy<ViewModelStoreOwner>) : VoidCallback<ViewModelStore> {
    override fun invoke() : ViewModelStore {
        var vm = ownerLazy.value.viewModelStore
        return vm
    }
}
