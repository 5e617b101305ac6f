/*
 * Supplies the CreationExtras for creating ViewModels, using the given producer when it is present
 * and returns non-null, otherwise the activity's defaults.
 */
package com.brivetia.creatortool.subjects

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return if (extrasProducer != null) {
            // The activity defaults cover both a missing producer and a producer that returns
            // null.
            extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
