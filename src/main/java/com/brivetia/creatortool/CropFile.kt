/*
 * Saves a bitmap as WebP in the reference directory for the current model version, or for "ref"
 * when none is set, and returns the file's absolute path.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp

internal suspend fun RefImageFragment.cropFile(fileName: String, bitmap: Bitmap): String? {
    val context = requireContext()
    val version = sharedViewModel.modelLiveData.value?.modelVersion?.version ?: "ref"
    return saveBitmapAsWebp(fileName, bitmap, context.getRefDir(version)).absolutePath
}
