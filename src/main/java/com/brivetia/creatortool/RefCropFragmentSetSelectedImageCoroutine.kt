/*
 * When index is given, crops that item first and refreshes its row, then shows the item at
 * position. A PickImageBean enables the action, clears the subject and loads its crop file into
 * cropImageView, or its original uri when no crop file is recorded. A SubjectImageBean disables
 * the action and posts its bean as the subject. Both branches hide the loading dialog.
 */
package com.brivetia.creatortool

import android.graphics.BitmapFactory
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.log.VLog
import com.brivetia.utils.extension.runOnMain
import kotlin.time.TimeSource

internal class RefCropFragmentSetSelectedImageCoroutine(
    private val index: Int?,
    private val fragment: RefCropFragment,
    private val position: Int
) {
    suspend fun run() {
        if (null != index) {
            // 裁剪图像并刷新对应列表项
            val time1 = TimeSource.Monotonic.markNow()
            // The row is redrawn only when cropCurrent returns true.
            if (fragment.cropCurrent(index)) {
                fragment.runOnMain {
                    fragment.adapter.notifyItemChanged(index)
                }
            }
            VLog.d("RefCropFragment", "cropped use: ${time1.elapsedNow()}")
        }
        // 显示
        val pair = fragment.adapter.items[position]
        // Items of any other type match neither branch, so nothing is posted and the dialog stays
        // shown.
        when (pair) {
            is PickImageBean -> {
                // postValue lets these updates be sent from any thread.
                fragment.vm.actionEnableLiveData.postValue(true)
                fragment.vm.subjectLiveData.postValue(null)
                val time = TimeSource.Monotonic.markNow()
                fragment.runOnMain {
                    // Without a crop file path the original uri is loaded; loading or decoding
                    // errors are only logged.
                    if (null == pair.bean.cropFilePath) {
                        try {
                            fragment.binding.cropImageView.setImageUriAsync(pair.bean.originUri)
                        } catch (e: Exception) {
                            VLog.e("RefCropFragment", "setSelectedImage originUri: ${pair.bean.originUri}")
                        }
                    } else {
                        try {
                            fragment.binding.cropImageView.setImageBitmap(
                                BitmapFactory.decodeFile(
                                    pair.bean.cropFilePath
                                )
                            )
                        } catch (e: Exception) {
                            VLog.e("RefCropFragment", "setSelectedImage cropFilePath: ${pair.bean.cropFilePath}")
                        }
                    }
                }
                VLog.d("RefCropFragment", "set new bitmap use: ${time.elapsedNow()}")
                LoadingDialogHelper.hide()
            }
            is SubjectImageBean -> {
                fragment.vm.actionEnableLiveData.postValue(false)
                fragment.vm.subjectLiveData.postValue(pair.bean)
                LoadingDialogHelper.hide()
            }
        }
    }
}
