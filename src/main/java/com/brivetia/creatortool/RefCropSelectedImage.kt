/*
 * Handles a change of selection in the crop activity. It first runs cropCurrent on the previously
 * selected index, then loads the newly selected item into the crop view and view model. The
 * adapter row is refreshed on the UI thread only when cropCurrent succeeds, and the elapsed time
 * is logged. A PickImageBean enables actions, clears the subject, applies its stored crop ratio
 * and shows its cropped file or original URI. A SubjectImageBean disables actions and publishes
 * its bean, and the loading dialog is dismissed at the end.
 */
package com.brivetia.creatortool

import android.graphics.BitmapFactory
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.CropRatio
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.log.VLog
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@ExperimentalTime
internal fun RefCropActivity.refCropSelectedImage(index: Int?, activity: RefCropActivity, position: Int) {
    // A null index skips the crop step.
    index?.let { safeIndex ->
        val markNow = TimeSource.Monotonic.markNow()
        val succeed = activity.cropCurrent(safeIndex)
        if (succeed) {
            // runOnUiThread here and postValue below let this function be called from a non-main
            // thread.
            activity.runOnUiThread {
                activity.adapter.notifyItemChanged(safeIndex)
            }
        }
        val elapsedNow = markNow.elapsedNow()
        VLog.d("RefCropFragment", "cropped use: $elapsedNow")
    }
    // An out-of-range position yields null, so only the dismiss at the end runs.
    val pickBean = activity.adapter.items.getOrNull(position)
    pickBean?.let { item ->
        when (item) {
            is PickImageBean -> {
                activity.vm.actionEnableLiveData.postValue(true)
                activity.vm.subjectLiveData.postValue(null)
                // Update crop ratio based on selected image configuration
                val cropRatio = try {
                    // valueOf matches the constant name exactly, so any other string falls back to
                    // FREE.
                    CropRatio.valueOf(item.bean.cropRatio)
                } catch (e: IllegalArgumentException) {
                    VLog.w("RefCropFragment", "Invalid crop ratio: ${item.bean.cropRatio}, using FREE")
                    CropRatio.FREE
                }
                activity.vm.cropRatioLiveData.postValue(cropRatio)
                VLog.d("RefCropFragment", "Updated crop ratio to ${cropRatio.name} for image ${item.bean.name}")

                // Scroll to show the selected ratio
                activity.runOnUiThread {
                    activity.scrollToRatioButton(cropRatio)
                }
                // Off the UI thread, this timing covers only posting the block, not running it.
                val markNow = TimeSource.Monotonic.markNow()
                activity.runOnUiThread {
                    // Without a cropped file, load the original image; otherwise show the cropped bitmap
                    if (item.bean.cropFilePath == null) {
                        try {
                            activity.mBinding.cropImageView.setImageUriAsync(item.bean.originUri)
                        } catch (e: Exception) {
                            VLog.e("RefCropFragment", "setSelectedImage originUri: ${item.bean.originUri}")
                        }
                    } else {
                        try {
                            activity.mBinding.cropImageView.setImageBitmap(BitmapFactory.decodeFile(item.bean.cropFilePath))
                        } catch (e: Exception) {
                            VLog.e("RefCropFragment", "setSelectedImage cropFilePath: ${item.bean.cropFilePath}")
                        }
                    }
                }
                VLog.d("RefCropFragment", "set new bitmap use: ${markNow.elapsedNow()}")
            }

            is SubjectImageBean -> {
                activity.vm.actionEnableLiveData.postValue(false)
                activity.vm.subjectLiveData.postValue(item.bean)
            }
        }
    }
    LoadingUtils.dismiss()
}
