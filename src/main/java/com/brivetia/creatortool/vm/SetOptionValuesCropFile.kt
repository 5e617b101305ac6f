/*
 * Saves a bitmap as WebP under fileName in the reference directory for an explicitly supplied
 * model version.
 */
package com.brivetia.creatortool.vm

import android.graphics.Bitmap
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.model.ModelVersion
import com.brivetia.utils.AppInfoHelper

class SetOptionValuesCropFile(
    val fileName: String,
    val bitmap:Bitmap,
    val version: ModelVersion
){
    fun run() = saveBitmapAsWebp(
        fileName,
        bitmap,
        getRefDir(AppInfoHelper.application, version.version)
    )

}
