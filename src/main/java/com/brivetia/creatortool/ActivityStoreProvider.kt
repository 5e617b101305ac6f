/*
 * Returns the hosting activity's view-model store, so view models kept there live at activity
 * scope rather than fragment scope.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val storeProducer = { fragment.requireActivity().viewModelStore }
        return storeProducer()
    }
}
