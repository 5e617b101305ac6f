/*
 * Crops the bitmap into the cache file named from modelVersion, falling back to "ref"; unlike
 * refCropPickCropFile, exceptions propagate to the caller.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import com.brivetia.creatortool.util.cropBitmap
import com.brivetia.creatortool.util.refCacheFile

private fun RefCropFragment.`refCropSaveCroppedFile`(
    srcPath: String,
    srcBitmap: Bitmap,
    context: RefCropFragment
) = srcPath.cropBitmap(
    srcBitmap,
    context.requireContext().refCacheFile(
        context.modelVersion ?: "ref"
    )
)
