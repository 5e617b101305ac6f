/*
 * Hands out the hosting activity's default view-model factory, read anew on each call, so the
 * fragment must be attached when it is invoked.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factoryPromise = { fragment.requireActivity().defaultViewModelProviderFactory }
        return factoryPromise()
    }
}
