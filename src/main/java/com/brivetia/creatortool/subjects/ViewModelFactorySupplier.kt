/*
 * Reads the activity's default ViewModel factory each time it is invoked, not when the supplier is
 * built.
 */
package com.brivetia.creatortool.subjects

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
