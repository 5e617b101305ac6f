/*
 * Hands out the host activity's default view-model factory on demand.
 */
package com.brivetia.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws when the fragment is detached, so call only while attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
