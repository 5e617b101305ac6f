/*
 * Returns the ViewModelStore of an owner held in a Lazy, creating the owner only when a store is
 * first requested.
 */
package com.brivetia.templatetool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class LazyStore(private val lazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        val owner = lazy.value
        return owner.viewModelStore
    }
}
