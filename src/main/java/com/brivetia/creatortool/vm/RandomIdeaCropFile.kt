/*
 * Saves a bitmap as WebP under fileName in the reference directory for the view model's current
 * model version.
 */
package com.brivetia.creatortool.vm

import android.graphics.Bitmap
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.utils.AppInfoHelper

class RandomIdeaCropFile(
    val fileName: String,
    val bitmap:Bitmap,
    private val vm: RefImageVM
){
    fun run() = saveBitmapAsWebp(
        fileName,
        bitmap,
        getRefDir(AppInfoHelper.application, vm.currentModel?.version?:"")
    )
}
