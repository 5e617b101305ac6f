/*
 * Returns the lazily resolved owner's ViewModelStore, resolving the owner on first invocation
 * rather than at construction.
 */
package com.brivetia.products

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>): () -> ViewModelStore{

    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
