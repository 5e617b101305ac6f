package com.brivetia.submit

import android.graphics.Bitmap
import android.util.TypedValue
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppDirs
import com.brivetia.utils.FileUtils
import com.brivetia.utils.ImageUtils
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.extension.loadWithOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves a scaled cover frame of the short film as a temp PNG and shows it in the cover view. */
internal suspend fun SubmitCreateActivity.saveVideoCover() {
    videoCoverUri = VideoUtils.getVideoFrame(shortFilmPath!!)
    // The frame must be a Bitmap; anything else fails this cast.
    val frame = videoCoverUri as Bitmap
    val scaleRatio = frame.width.toFloat() / frame.height.toFloat()
    // Target width is 100dp. At density 3.0 that is 300px, so a 1920x1080 frame (ratio 1.78)
    // scales to 300x168.
    val w = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        100f,
        AppInfoHelper.application.resources.displayMetrics
    ).toInt()
    val scaledBitmap = ImageUtils.scale(frame, w, (w / scaleRatio).toInt())
    val tempDir = AppDirs.cacheDirPath + "/temp"
    // Earlier temp covers are deleted first, so only the newest file stays.
    FileUtils.deleteDirectory(tempDir)
    // A timestamped name gives every save a fresh file path.
    val imgFile = File(tempDir, "${System.currentTimeMillis()}.png")
    FileUtils.createFileIfAbsent(imgFile)
    FileOutputStream(imgFile).use { out ->
        scaledBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
        // Flushed before the preview reads the file, so the image is complete.
        out.flush()
        // View work must run on the main thread.
        withContext(Dispatchers.Main) {
            showCoverPreview(imgFile)
        }
    }
}

/** Loads the saved cover file into the cover image view. */
private fun SubmitCreateActivity.showCoverPreview(file: File) {
    mBinding.ivUploadCoverAdd.loadWithOptions(
        data = file,
    ) {
        transform(CenterCrop(), RoundedCorners(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()))
    }
}

/** Extracts the tutorial video's cover frame and shows it in the cover view. */
internal suspend fun SubmitCreateActivity.loadTutorialCover() {
    // The tutorial frame is shown as is, with no scaling and no temp file.
    videoCoverUri = VideoUtils.getVideoFrame(tutorialPath!!)
    withContext(Dispatchers.Main) {
        showTutorialCover()
    }
}

/** Loads the extracted cover frame into the cover image view. */
private fun SubmitCreateActivity.showTutorialCover() {
    mBinding.ivUploadCoverAdd.loadWithOptions(
        data = videoCoverUri,
    ) {
        transform(CenterCrop(), RoundedCorners(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()))
    }
}
