/*
 * Turns an activity into a function that returns its ViewModelStore on each call.
 */
package com.brivetia.submit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreCallback(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
