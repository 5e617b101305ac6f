/*
 * Supplies the CreationExtras used to build a ViewModel for the fragment's host activity, and
 * prefers an extras producer when the caller passes one.
 */
package com.brivetia.templatetool

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // With no producer, requireActivity throws if the fragment is not attached when this runs.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
