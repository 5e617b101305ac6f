/*
 * Saves a bitmap through saveBitmapAsWebp, keyed by the template id, into the reference directory
 * for the view model's current model version, and returns the resulting file.
 */
package com.brivetia.creatortool.vm

import android.graphics.Bitmap
import java.io.File
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.utils.AppInfoHelper

fun saveDownloadedCrop(templateId: String, result: Bitmap, vm: RefVideoVM): File {
    val context = AppInfoHelper.instance.application
    // No current model falls back to an empty version
    val version = vm.currentModel?.version.orEmpty()
    return saveBitmapAsWebp(
        templateId,
        result,
        getRefDir(context, version)
    )
}
