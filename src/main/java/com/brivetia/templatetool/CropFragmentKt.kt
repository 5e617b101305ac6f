/*
 * Builds cache paths per user: each user gets a folder under the app cache, and template images
 * sit below it.
 */
@file:JvmName("CropFragmentKt")

package com.brivetia.templatetool

import android.content.Context
import com.brivetia.utils.UserSessionStore
import java.io.File

/**
 * With no user info or no id, the folder is named "0".
 */
fun Context.getUserCacheDir():File = File(cacheDir,UserSessionStore.getUserInfo()?.id?:"0")
fun Context.getTemplateImageDir():File{
    val tempDir = File(File(getUserCacheDir(), "template"), "img")
    if(!tempDir.exists())
        // mkdirs also creates the missing user and template folders above img.
        tempDir.mkdirs()
    return tempDir
}
