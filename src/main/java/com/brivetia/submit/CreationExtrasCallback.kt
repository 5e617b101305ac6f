/*
 * Lazily supplies CreationExtras for creating a view model on behalf of an activity.
 */
package com.brivetia.submit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasCallback(
    private val callback: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null callback falls back to the activity's default extras.
        return callback?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
