/*
 * Returns the host activity's default ViewModel factory on each call, so activity-scoped
 * ViewModels can be built from a fragment.
 */
package com.brivetia.inspiration.submit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
