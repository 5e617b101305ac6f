/*
 * Decodes a picked image, rejects it if it is too small or too elongated, and otherwise saves it
 * and shows it for cropping. Glide decodes the image scaled to fit within 1080x1080. An accepted
 * image is written to a file on the IO dispatcher. The selected adapter item is then replaced with
 * a bean pointing at that file, and the crop view loads it on the main thread. Loading is always
 * dismissed, and the rejected size, or null, is passed to checkImageSize.
 */
package com.brivetia.creatortool

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.checkImageSize
import com.brivetia.log.VLog
import com.brivetia.navigation.PickImage
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun cropPickedImage(activity: RefCropActivity, uri: Uri) {
    // Stays null for an accepted image and holds the decoded width and height when the image is
    // rejected.
    var sizeRatio: Pair<Int, Int>? = null

    var croppedFile: File? = null
    try {
        val glideImage = Glide.with(activity)
            .asBitmap()
            .load(uri)
            .centerInside()

        // The blocking get() needs a background thread. centerInside fits the result within
        // 1080x1080 and keeps the aspect ratio, so a 4000x3000 source becomes 1080x810.
        val bitmap = glideImage.submit(1080, 1080).get()
        if (bitmap != null) {
            VLog.d("RefCropFragment", "crop bitmap: ${bitmap.width}x${bitmap.height}, uri: $bitmap")

            // Sizes are checked after downscaling, so a 3000x300 source arrives as 1080x108 and is
            // rejected here.
            if (bitmap.width < 128 || bitmap.height < 128) {
                sizeRatio = Pair(bitmap.width, bitmap.height)
            } else if (bitmap.width.coerceAtLeast(bitmap.height)
                    .toFloat() / bitmap.width.coerceAtMost(bitmap.height)
                    .toFloat() > 4f
            ) {
                // The long side divided by the short side is above 4, so 1000x200 gives 5 and is
                // rejected.
                sizeRatio = Pair(bitmap.width, bitmap.height)
            } else {
                val name = bitmap.toString().md5()
                croppedFile = withContext(Dispatchers.IO) {
                    cropBitmapToFile(name, bitmap, activity)
                }
            }
        }

        // croppedFile is also null after a rejected size or ratio or a failed save, and those
        // cases take the else branch too.
        if (croppedFile != null) {
            // The value is copied to a val so the launched coroutine captures a stable, non-null
            // file.
            val finalFile = croppedFile
            val pos = activity.adapter.selectedPosition

            activity.adapter.getItem(pos).let {
                if (it is PickImageBean) {
                    // Adapter and view changes are posted to the main thread because this code
                    // runs on a background thread.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        val selectedResult = PickImageBean(
                            PickImage(
                                originUri = Uri.fromFile(finalFile),
                                imageName = it.bean.imageName,
                                cropRatio = it.bean.cropRatio
                            )
                        )
                        // The new bean points at the saved file and keeps the old item's name and
                        // crop ratio.
                        activity.adapter.set(pos, selectedResult)

                        try {
                            activity.mBinding.cropImageView.setImageUriAsync(Uri.fromFile(finalFile))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            VLog.e(
                                "RefCropFragment",
                                "setImageUriAsync e: $e}",
                            )
                        }
                    }
                }
            }
        } else {
            VLog.w("RefCropFragment", "Glide returned null bitmap for uri: $uri")
        }
    } catch (e: Exception) {
        VLog.e(
            "RefCropFragment",
            "Failed to load image from uri: $uri, error: ${e.message}",
            e
        )
        // Show error to user on main thread
        activity.runOnUiThread {
            showPickMediaError()
        }
    }

    // This runs after both success and failure. On success, the adapter and view updates have only
    // been launched and may finish later.
    LoadingUtils.dismiss()
    checkImageSize(sizeRatio)
}

private fun showPickMediaError() {
    ToastUtils.e(StringIds.c_pick_media_err)
}
