/*
 * Crops the bitmap into a cache file named from modelVersion, or "ref" when it is null.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import com.brivetia.creatortool.util.cropBitmap
import com.brivetia.creatortool.util.refCacheFile
import com.brivetia.log.VLog

private fun RefCropFragment.`refCropPickCropFile`(
    srcPath: String,
    srcBitmap: Bitmap,
    context: RefCropFragment
) = try {
    srcPath.cropBitmap(
        srcBitmap,
        context.requireContext().refCacheFile(
            context.modelVersion ?: "ref"
        )
    )
} catch (e: Exception) {
    e.printStackTrace()
    VLog.e(
        "RefCropFragment",
        "crop error, bitmap: ${srcBitmap.width}x${srcBitmap.height}, $e"
    )
    // Any Exception is logged with the bitmap size and yields null instead of propagating.
    null
}
