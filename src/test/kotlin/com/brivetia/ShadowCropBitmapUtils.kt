package com.brivetia

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * What the device's GPU reports as its largest texture, which the image cropper (canhub CropImageView)
 * reads through EGL before it decodes a picked image. The JVM host has no EGL (its JNI class init fails
 * with an UnsatisfiedLinkError, an Error the cropper doesn't catch, so the crop stalls); a phone
 * reports 4096 px.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
class ShadowCropBitmapUtils {
    @Implementation fun getMaxTextureSize(): Int = 4096
}
