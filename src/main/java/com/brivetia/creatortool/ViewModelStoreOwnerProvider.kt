/*
 * Narrows an untyped VoidCallback to one that yields a ViewModelStoreOwner by casting each result.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class ViewModelStoreOwnerProvider(private val ownerProvider: VoidCallback<*>) : VoidCallback<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // A null result or any non-owner makes this cast throw.
        return ownerProvider.invoke() as ViewModelStoreOwner
    }
}
