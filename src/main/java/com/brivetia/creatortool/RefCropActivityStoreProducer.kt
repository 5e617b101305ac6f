package com.brivetia.creatortool

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's own ViewModelStore, so ViewModels obtained through it live as long as the
 * activity.
 */
class RefCropActivityStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
