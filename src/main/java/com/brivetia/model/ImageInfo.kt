/*
 * Holds an image file with its content type and pixel width and height.
 */
package com.brivetia.model

import java.io.File

data class ImageInfo(
    val file: File,
    val contentType: String,
    val width: Int,
    val height: Int,
)
