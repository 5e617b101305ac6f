/*
 * Hosts the system photo picker's Activity Result registrations in a headless fragment, for
 * picking one item or several. onCreate registers both launchers. A launch method then starts the
 * picker and stores the caller's callback. The registered result handler invokes that callback and
 * removes the fragment from its parent manager. The fragment must be added and created before
 * either launch method is called, and onDestroy drops the callbacks and unregisters the launchers.
 */
package com.brivetia.utils.extension.jump

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.brivetia.log.VLog

internal class ActivityMediaFragment : Fragment() {

    /**
     * Single-pick callback, replaced on each launch and cleared in onDestroy; when it is null the
     * result is dropped but the fragment is still removed.
     */
    private var mCallback: ((Uri?) -> Unit)? = null
    private var mMultipleCallback: ((List<Uri>) -> Unit)? = null
    private lateinit var resultLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Nullable so that launchMultipleMedia can report an empty result instead of throwing when the
     * launcher is missing; it is set in onCreate and set back to null in onDestroy.
     */
    private var multipleResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Selection limit for the picker, read from the MAX argument and 2 when the arguments or the
     * key are absent; it is read once, when onCreate registers the multiple launcher.
     */
    private val maxItem by lazy { arguments?.getInt("MAX", 2) ?: 2 }

    /**
     * 启动媒体选择器
     */
    @Synchronized
    fun launchMedia(
        type: ActivityResultContracts.PickVisualMedia.VisualMediaType,
        mCallback: ((Uri?) -> Unit)? = null,
    ) {
        // Throws if called before onCreate, because the lateinit launcher is assigned there. The
        // callback is stored after the launch, and the result arrives asynchronously, so the
        // callback is in place by then.
        resultLauncher.launch(PickVisualMediaRequest(type))
        this.mCallback = mCallback
    }

    /**
     * 启动媒体多选器
     */
    @Synchronized
    fun launchMultipleMedia(
        type: ActivityResultContracts.PickVisualMedia.VisualMediaType,
        maxItems: Int = 5, // 提供默认值
        mMultipleCallback: ((List<Uri>) -> Unit)? = null,
    ) {
        try {
            // 验证 maxItems 参数
            if (maxItems <= 0) {
                // A zero or negative count ends the request at once with an empty list. The
                // picker's real limit is maxItem, so this parameter is only checked here.
                VLog.w("ActivityMediaFragment", "Invalid maxItems: $maxItems, using default 5")
                mMultipleCallback?.invoke(emptyList())
                return
            }

            // 确保 multipleResultLauncher 已初始化
            multipleResultLauncher?.let { launcher ->
                launcher.launch(PickVisualMediaRequest(type))
                this.mMultipleCallback = mMultipleCallback
            } ?: run {
                VLog.e("ActivityMediaFragment", "Multiple result launcher is null")
                mMultipleCallback?.invoke(emptyList())
            }
        } catch (e: Exception) {
            VLog.e("ActivityMediaFragment", "Error launching multiple media picker", e)
            mMultipleCallback?.invoke(emptyList())
        }
    }

    private fun cleanupMultipleAndRemove() {
        try {
            // Uses commitAllowingStateLoss because the result can arrive after the host activity
            // has saved its state.
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            VLog.e("ActivityMediaFragment", "Error removing fragment after multiple selection", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the registered launchers and stored callbacks alive across
        // configuration changes while a picker is open.
        retainInstance = true

        resultLauncher =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { result ->
                // Handle the returned Uri
                mCallback?.invoke(result)
                parentFragmentManager.beginTransaction().remove(this@ActivityMediaFragment)
                    .commitAllowingStateLoss()
            }

        multipleResultLauncher =
            registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItem)) { uris ->
                try {
                    // Handle the returned Uris
                    mMultipleCallback?.invoke(uris ?: emptyList())
                } catch (e: Exception) {
                    VLog.e("ActivityMediaFragment", "Error in multiple selection callback", e)
                    mMultipleCallback?.invoke(emptyList())
                } finally {
                    cleanupMultipleAndRemove()
                }
            }
    }

    override fun onDestroy() {
        mCallback = null
        resultLauncher.unregister()

        try {
            mMultipleCallback = null
            multipleResultLauncher?.unregister()
            multipleResultLauncher = null
        } catch (e: Exception) {
            VLog.e("ActivityMediaFragment", "Error during multiple launcher cleanup", e)
        }

        super.onDestroy()
    }
}
