/*
 * Builds a small PNG cover from the short-film video. It grabs a thumbnail, scales it to 100dp
 * wide while keeping its aspect ratio, and writes it to a timestamp-named file in the storage temp
 * directory. It then shows that file in the cover view.
 */
package com.brivetia.inspiration.submit

import android.graphics.Bitmap
import android.util.TypedValue
import com.brivetia.utils.AppContext
import com.brivetia.utils.FileUtils
import com.brivetia.utils.ImageUtils
import com.brivetia.utils.StoragePaths
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.extension.runInUi
import java.io.File

internal suspend fun SubmitInspirationFragment.saveVideoCover() {
    videoCoverUri = VideoUtils.generateVideoThumbnail(shortFilmPath)
    val bitmap = videoCoverUri as Bitmap
    val aspectRatio = bitmap.width.toFloat() / bitmap.height
    val targetWidth =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100F,
            AppContext.getContext().resources.displayMetrics
        ).toInt()
    // Example: a 1920x1080 frame gives a ratio of about 1.78. At 3x density, targetWidth is 300
    // and targetHeight is 168.
    val targetHeight = (targetWidth / aspectRatio).toInt()
    val bitmap2 = ImageUtils.scaleBitmap(bitmap, targetWidth, targetHeight)
    val fileDir = "${StoragePaths.getStorageDir()}/temp"
    FileUtils.ensureDirectoryExists(fileDir)
    val file = File(fileDir, "${System.currentTimeMillis()}.png")
    FileUtils.createFile(file)
    file.outputStream().use {
        bitmap2?.compress(Bitmap.CompressFormat.PNG, 100, it)
        it.flush()
        // The view update runs inside use and after flush, so the image is loaded from a file
        // whose bytes have already been written.
        runInUi {
            setCoverAddImage(file = file)
        }
    }
}
