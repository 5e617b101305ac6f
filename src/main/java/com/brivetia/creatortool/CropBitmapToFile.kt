/*
 * Writes a bitmap as a WebP file into the reference directory for the activity's model version, or
 * "ref" when that version is null.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.log.VLog
import java.io.File

internal fun cropBitmapToFile(
    name: String,
    bitmap: Bitmap,
    activity: RefCropActivity
): File? {
    try {
        return bitmap.let {
            saveBitmapAsWebp(
                name,
                it,
                getRefDir(activity, activity.modelVersion ?: "ref")
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        VLog.e(
            "RefCropFragment",
            "crop error, bitmap: ${bitmap.width}x${bitmap.height}, uri: $bitmap, error: $e"
        )
        // Any exception during the save is logged and becomes null, so callers must treat null as
        // failure.
        return null
    }
}
