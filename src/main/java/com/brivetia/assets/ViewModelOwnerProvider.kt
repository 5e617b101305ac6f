/*
 * Wraps another owner callback and re-runs it on every invoke, returning whatever owner it yields.
 */
package com.brivetia.assets

import app.callback.VoidCallback

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val ownerProvider: VoidCallback<ViewModelStoreOwner>) : VoidCallback<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke()
}
