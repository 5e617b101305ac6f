/*
 * Saves a bitmap keyed by the option id into the reference directory of an explicitly given model
 * version, so no view-model lookup or empty fallback occurs.
 */
package com.brivetia.creatortool.vm

import android.graphics.Bitmap
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.model.ModelVersion
import com.brivetia.utils.AppInfoHelper

fun saveOptionCrop(optionId: String, bitmap: Bitmap, version: ModelVersion) = saveBitmapAsWebp(
    optionId, bitmap, getRefDir(
        AppInfoHelper.instance.application, version.version
    )
)
