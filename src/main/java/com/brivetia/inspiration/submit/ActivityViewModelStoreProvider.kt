/*
 * Returns the host activity's ViewModelStore on each call, so a fragment can share ViewModels with
 * its activity.
 */
package com.brivetia.inspiration.submit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
