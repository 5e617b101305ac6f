/*
 * Returns the host activity's ViewModelStore when invoked, so ViewModels kept there live with the
 * activity rather than the fragment.
 */
package com.brivetia.templatetool

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStore(private val fragment: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
