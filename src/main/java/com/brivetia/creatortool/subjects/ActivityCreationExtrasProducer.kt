package com.brivetia.creatortool.subjects

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the given extras, falling back to the host activity's default creation extras.
 */
class ActivityCreationExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val fragment: Fragment
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // Given extras win; the activity is asked only when no producer was passed, and
        // requireActivity then throws if detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
