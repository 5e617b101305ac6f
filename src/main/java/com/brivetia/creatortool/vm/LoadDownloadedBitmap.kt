/*
 * Downloads an image by URL through Glide as a bitmap, blocking the caller until decoded.
 */
package com.brivetia.creatortool.vm

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.brivetia.utils.AppInfoHelper

fun loadDownloadedBitmap(url: String): Bitmap {
    return Glide.with(AppInfoHelper.instance.application)
        .asBitmap()
        .load(url)
        .centerInside()
        .submit(1080, 1080)
        .get()
}
