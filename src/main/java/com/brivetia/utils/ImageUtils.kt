package com.brivetia.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/**
 * Bitmap helpers for uploads and shares: HEIC detection, scaling and compression.
 */
object ImageUtils {

    enum class ImageType { TYPE_HEIC, TYPE_OTHER }

    private val heicBrands = setOf("heic", "heix", "hevc", "hevx", "heim", "heis", "mif1", "msf1")

    /** Reads a content Uri's MIME type, or a file's extension and then its ISO-BMFF brand. */
    fun getImageType(source: Any): ImageType {
        val heic = when (source) {
            is Uri -> if (source.scheme == ContentResolver.SCHEME_FILE) {
                isHeic(File(source.path ?: ""))
            } else {
                AppInfoHelper.application.contentResolver.getType(source)
                    ?.let { it == "image/heic" || it == "image/heif" } ?: false
            }
            is File -> isHeic(source)
            is String -> isHeic(File(source))
            else -> false
        }
        return if (heic) ImageType.TYPE_HEIC else ImageType.TYPE_OTHER
    }

    private fun isHeic(file: File): Boolean {
        val ext = file.extension.lowercase()
        if (ext == "heic" || ext == "heif") return true
        if (!file.isFile || file.length() < 12) return false
        val header = ByteArray(12)
        FileInputStream(file).use { if (it.read(header) < header.size) return false }
        return String(header, 4, 4, Charsets.US_ASCII) == "ftyp" &&
                String(header, 8, 4, Charsets.US_ASCII) in heicBrands
    }

    /**
     * Encodes the bitmap, as JPEG when format is true (lowering the quality in steps of 10 until
     * the bytes fit maxFileSize) or else as lossless PNG.
     */
    fun compress(bitmap: Bitmap, maxFileSize: Long, format: Boolean): ByteArray {
        if (!format) return bitmapToBytes(bitmap, Bitmap.CompressFormat.PNG, 100)
        var quality = 100
        var bytes = bitmapToBytes(bitmap, Bitmap.CompressFormat.JPEG, quality)
        while (bytes.size > maxFileSize && quality > 10) {
            quality -= 10
            bytes = bitmapToBytes(bitmap, Bitmap.CompressFormat.JPEG, quality)
        }
        return bytes
    }

    fun bitmapToBytes(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(format, quality, it) }.toByteArray()

    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = scale(bitmap, width, height)
}
