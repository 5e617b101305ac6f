/*
 * Supplies ViewModel creation extras, using the given producer when present and the activity's
 * defaults otherwise.
 */
package com.brivetia.creatortool

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RefCropActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
