/*
 * Returns the host activity's view-model store, so view models are scoped to the activity.
 */
package com.brivetia.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws if called before the fragment is attached.
        return fragment.requireActivity().viewModelStore
    }
}
