/*
 * Fetches the image at url through Glide as a bitmap fitted inside 1080×1080.
 */
package com.brivetia.creatortool.vm

import com.bumptech.glide.Glide
import com.brivetia.utils.AppInfoHelper

class RandomIdeaBitmap(
    val url:String
){
    /**
     * get() blocks until decoding finishes, so call this off the main thread.
     */
    fun load() = Glide.with(AppInfoHelper.application)
        .asBitmap()
        .load(url)
        .centerInside()
        .submit(1080, 1080)
        .get()
}
