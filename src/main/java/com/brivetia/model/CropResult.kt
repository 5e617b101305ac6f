/*
 * Parcelable record of one crop: the source image Uri, the cropped file path, the crop rectangle's
 * two corners, an optional output size, and a mutable main-reference flag.
 */
package com.brivetia.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CropResult(
    val originalImagePath: Uri,
    val croppedImagePath: String,
    val cropLeftTopX: Int,
    val cropLeftTopY: Int,
    val cropRightBottomX: Int,
    val cropRightBottomY: Int,
    val croppedWidth: Int?,
    val croppedHeight: Int?,
    var isMainReference: Boolean,
    val isLocal: Boolean
) : Parcelable
