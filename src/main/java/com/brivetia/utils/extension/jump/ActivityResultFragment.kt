/*
 * Wraps starting an activity for a result in a headless fragment. onCreate registers one launcher,
 * a launch call starts the intent and may store a callback, and the result handler passes the
 * result on and removes the fragment.
 */
package com.brivetia.utils.extension.jump

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Activity Result 封装
 */
internal class ActivityResultFragment : Fragment() {

    private var mCallback: ActivityResultCallback<ActivityResult>? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * 启动并等待返回结果
     */
    @Synchronized
    fun launchActivityResult(
        intent: Intent,
        mCallback: ActivityResultCallback<ActivityResult>? = null,
    ) {
        // Requires onCreate to have run first. The callback stored after the launch is read only
        // when the result returns.
        resultLauncher.launch(intent)
        this.mCallback = mCallback
    }

    /**
     * 启动 activity（不等待返回结果）
     */
    @Synchronized
    fun launchActivity(intent: Intent) {
        // No callback is stored here, so one kept from an earlier launchActivityResult call still
        // receives this result, and the fragment is removed when the result comes back.
        resultLauncher.launch(intent)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        retainInstance = true

        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Handle the returned result
            mCallback?.onActivityResult(result)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        mCallback = null
        resultLauncher.unregister()
        super.onDestroy()
    }
}
