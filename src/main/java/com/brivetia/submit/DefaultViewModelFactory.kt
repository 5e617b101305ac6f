/*
 * Turns an activity into a no-argument function that returns its default
 * ViewModelProvider.Factory, read anew on each call.
 */
package com.brivetia.submit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
