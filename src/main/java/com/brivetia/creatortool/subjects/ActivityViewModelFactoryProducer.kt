package com.brivetia.creatortool.subjects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default view model factory of the fragment's host activity.
 */
class ActivityViewModelFactoryProducer(
    val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * The factory comes from the host activity, not the fragment; throws when detached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
