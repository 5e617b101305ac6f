/*
 * Returns the activity's ViewModelStore on every call, reading it at call time.
 */
package com.brivetia.creatortool.subjects

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
