/*
 * Loads the image at uri as a bitmap capped at 1080x1080 and decides whether to crop it. If so, it
 * crops the bitmap to a file on the IO dispatcher and writes the result into the fragment's
 * selected list item on the main thread. Bitmaps under 128 pixels on a side, or with one side more
 * than four times the other, are left as they are. The loading dialog is hidden and releasePair is
 * called on retPair on every path.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.releasePair
import com.brivetia.log.VLog
import com.brivetia.utils.extension.viewLifecycleOwnerMain as launchOnMain
import com.brivetia.utils.extension.toSafePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

internal class RefCropFragmentPickImageCrop(
    private val fragment: RefCropFragment,
    private val uri: Uri,
) {
    suspend fun run() {
        // Null means the bitmap will be cropped; a size pair means cropping was skipped.
        var retPair: Pair<Int, Int>? = null
        // 读取Bitmap，尺寸限制在1080x1080以内
        val originBitmap = runCatching {
            (Glide.with(fragment).asBitmap().load(uri).Oo0() as RequestBuilder<Bitmap>)
                .submit(1080, 1080).get()
        }.getOrNull()
        // Any exception from the load yields null and ends the run here.
        if (originBitmap == null) {
            LoadingDialogHelper.hide()
            retPair.releasePair()
            return
        }
        VLog.d("RefCropFragment", "crop bitmap: ${originBitmap.width}x${originBitmap.height}")
        // Example: 1000x200 gives 5 > 4 and is skipped, while 1000x300 gives about 3.3 and is
        // cropped; the size check runs first, so the shorter side is at least 128 by the time it
        // divides.
        retPair = if (originBitmap.width < 128 || originBitmap.height < 128) {
            // 小于128像素的图，跳过裁剪
            Pair(originBitmap.width, originBitmap.height)
        } else if (max(
                originBitmap.width,
                originBitmap.height
            ).toFloat() / min(originBitmap.width, originBitmap.height) > 4f
        ) {
            // 横竖长宽比大于4倍，跳过裁剪
            Pair(originBitmap.width, originBitmap.height)
        } else {
            null
        }

        val cropFile = if (null == retPair) {
            val outputPath = toSafePath(uri.toString())
            withContext(Dispatchers.IO) { cropBitmapToFile(outputPath, originBitmap, fragment) }
        } else {
            null
        }
        cropFile?.let {
            // The crop is applied to whichever item is selected at this moment, and only a
            // PickImageBean is updated.
            val selectedIndex = fragment.adapter.selectedPosition
            val pickItem = fragment.adapter.getItem(selectedIndex) as PickBean
            if (pickItem is PickImageBean) {
                fragment.launchOnMain {
                    updateCroppedItem(fragment, selectedIndex, it, pickItem)
                }
            }
        }
        LoadingDialogHelper.hide()
        retPair.releasePair()
    }
}
