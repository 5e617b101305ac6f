/*
 * Saves a cropped bitmap as WebP under the model version's reference directory, or "ref" when the
 * version is null. Unlike cropBitmapToFile, it lets exceptions reach the caller.
 */
package com.brivetia.creatortool

import android.graphics.Bitmap
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp

internal fun saveCroppedFile(
    name: String,
    bitmap: Bitmap,
    activity: RefCropActivity
) =
    activity.modelVersion.let {
        saveBitmapAsWebp(
            name,
            bitmap,
            getRefDir(activity, it ?: "ref")
        )
    }
