/*
 * Returns the ViewModelStore of the lazily resolved owner; the owner is resolved on first invoke,
 * not at construction.
 */
package com.brivetia.assets

import app.callback.VoidCallback

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : VoidCallback<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
