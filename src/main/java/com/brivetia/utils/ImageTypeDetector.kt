/*
 * Classifies an image file by its name extension first and, when that gives UNKNOWN, by comparing
 * its first 12 bytes against fixed prefixes. imageTypeOf joins the two steps.
 * detectImageTypeFromHeader returns UNKNOWN for a missing, short or unreadable file.
 */
package com.brivetia.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * ext holds a lowercase extension for each type, and UNKNOWN uses *.
 */
enum class ImageType(val ext: String) { JPEG("jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), TIFF("tiff"), WEBP("webp"), UNKNOWN("*") }

object ImageTypeDetector {

/**
 * 通过扩展名大致判断
 */
fun imageTypeFromExtension(name: String): ImageType {
    // The lowercased text after the last dot is matched, so photo.JPG gives JPEG. A name without a
    // dot gives an empty string and UNKNOWN.
    val ex = name.substringAfterLast('.', "").lowercase()
    return when (ex) {
        "jpg", "jpeg" -> ImageType.JPEG
        "png" -> ImageType.PNG
        "gif" -> ImageType.GIF
        "bmp" -> ImageType.BMP
        "tif", "tiff" -> ImageType.TIFF
        "webp" -> ImageType.WEBP
        else -> ImageType.UNKNOWN
    }
}

/**
 * 根据文件名后缀判断图片类型，无法判断时再读取文件头
 */
fun imageTypeOf(file: File?): ImageType {
    // A null file is UNKNOWN. A known extension wins without opening the file.
    if (file == null) return ImageType.UNKNOWN
    val nameType = imageTypeFromExtension(file.name)
    if (nameType != ImageType.UNKNOWN) return nameType
    return detectImageTypeFromHeader(file)
}

/**
 * 根据文件头识别图片类型
 */
fun detectImageTypeFromHeader(file: File): ImageType {
    // Twelve bytes are needed because the WEBP check reads up to index 11.
    if (!file.exists() || file.length() < 12) return ImageType.UNKNOWN
    return try {
        FileInputStream(file).use { input ->
            val header = ByteArray(12)
            // A short read returns UNKNOWN from the whole function, and use closes the stream on
            // every path.
            if (input.read(header) < header.size) return ImageType.UNKNOWN

            // Branches are checked in order, and the first match wins.
            when {
                header.startsWithBytes(byteArrayOf()) -> ImageType.JPEG

                header.copyOfRange(0, 8).contentEquals(byteArrayOf()) -> ImageType.PNG

                header.copyOfRange(0, 6).let {
                    it.contentEquals("".toByteArray()) || it.contentEquals("".toByteArray())
                } -> ImageType.GIF

                // WEBP needs RIFF in bytes 0 to 3 and a second tag in bytes 8 to 11.
                header.copyOfRange(0, 4).contentEquals("RIFF".toByteArray()) &&
                        header.copyOfRange(8, 12).contentEquals("".toByteArray()) -> ImageType.WEBP

                header.copyOfRange(0, 2).contentEquals("".toByteArray()) -> ImageType.BMP

                header.copyOfRange(0, 4).contentEquals(byteArrayOf()) ||
                        header.copyOfRange(0, 4).contentEquals(byteArrayOf()) -> ImageType.TIFF

                else -> ImageType.UNKNOWN
            }
        }
    } catch (e: IOException) {
        // An IOException while opening or reading also yields UNKNOWN.
        ImageType.UNKNOWN
    }
}


// 工具扩展：判断字节数组前缀
private fun ByteArray.startsWithBytes(bytes: ByteArray): Boolean {
    // A prefix longer than the array never matches. Otherwise every prefix byte must equal the
    // byte at the same index.
    if (bytes.size > this.size) return false
    return bytes.indices.all { this[it] == bytes[it] }
}
}
