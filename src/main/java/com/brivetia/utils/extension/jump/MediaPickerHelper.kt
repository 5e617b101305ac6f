package com.brivetia.utils.extension.jump

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Starts screens and the photo picker for a result through the headless [ActivityResultFragment]
 * and [ActivityMediaFragment], and finishes a screen with a result bundle.
 */
object MediaPickerHelper {

    fun launchActivityResult(
        fragmentManager: FragmentManager,
        intent: Intent,
        callback: ActivityResultCallback<ActivityResult>?,
    ) {
        val fragment = ActivityResultFragment()
        // commitNow runs the fragment's onCreate, which registers its launcher.
        fragmentManager.beginTransaction().add(fragment, "ActivityResultFragment").commitNow()
        fragment.launchActivityResult(intent, callback)
    }

    fun pickMedia(activity: FragmentActivity, callback: (Uri?) -> Unit) {
        val fragment = ActivityMediaFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "ActivityMediaFragment").commitNow()
        fragment.launchMedia(ActivityResultContracts.PickVisualMedia.ImageOnly, callback)
    }

    /** Sets RESULT_OK with [bundle] as the result extras and finishes [activity]. */
    fun finishWithResult(activity: Activity, bundle: Bundle) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        activity.finish()
    }
}

fun FragmentManager.launchActivityResult2(intent: Intent, callback: ActivityResultCallback<ActivityResult>?) =
    MediaPickerHelper.launchActivityResult(this, intent, callback)

fun FragmentManager.launchForResult(intent: Intent, callback: ActivityResultCallback<ActivityResult>?) =
    MediaPickerHelper.launchActivityResult(this, intent, callback)

fun FragmentActivity.pickImage(callback: (Uri?) -> Unit) = MediaPickerHelper.pickMedia(this, callback)

fun Activity.finishWithResult(bundle: Bundle) = MediaPickerHelper.finishWithResult(this, bundle)
