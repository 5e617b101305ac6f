/*
 * Helpers for the creator tool that turn picked images and subject elements into prompts, lay out
 * per-user cache folders, and check and label the user's picks. Local images are uploaded in three
 * steps before a prompt is built: request an upload record, PUT the file to its URL, then confirm
 * it to get the final uri. Cache folders all sit under a folder named after the signed-in user's
 * id, so different accounts keep separate caches. The rest are small checks and formatters used by
 * the screens: image size and ratio warnings, free reference names, option labels, image-uri tests
 * and time formatting.
 */
package com.brivetia.creatortool.util

import app.update.RemoteConfigManager
import app.resources.StringResources

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View

import androidx.core.net.toFile
import androidx.fragment.app.Fragment

import com.brivetia.analytics.tracks.CreatorTools.CreatorPage
import com.brivetia.base.ui.dialog.BubbleUtils
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.ModelPrefer
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.Style
import com.brivetia.creatortool.bean.StylePrefer
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.log.VLog
import com.brivetia.network.FinishUploadRequest
import com.brivetia.model.ImageInfo
import com.brivetia.model.Material
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskImageInfo
import com.brivetia.model.TaskMetaData
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.navigation.PickImage
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ImageTypeDetector
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore

import java.io.File
import java.io.FileOutputStream
import java.time.format.DateTimeFormatter
import java.util.LinkedList

import app.event.tracking.AnalyticsHub

import kotlin.math.max
import kotlin.math.min

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

val atTagRegex = Regex("\\[(@.*?)\\]")
val atTagContentRegex = Regex("\\[@(.*?)\\]")
/**
 * Both getters return the same compiled instance, so the pattern is built only once.
 */
val AT_TAG_CONTENT_REGEX get() = atTagContentRegex
val mentionRegex get() = atTagContentRegex

suspend fun createInput(image: PickImage, page: CreatorPage): Prompt {
    return generateInput(image, page)
}

suspend fun PickImage.generateImageToVideoInput(): Prompt {
    return generateInput(this, CreatorPage.IMAGE2VIDEO)
}

/**
 * A picked image is uploaded and tagged with the character-to-video page. A subject element is
 * converted without any network call. Any other kind of pick gives null.
 */
suspend fun PickBean.generateInputForBean(): Prompt? {
    return when (val bean = this) {
        is PickImageBean -> generateInput(bean.bean, CreatorPage.CHARACTER2VIDEO)
        is SubjectImageBean -> subjectToPrompt(bean.bean)
        else -> null
    }
}

fun Fragment.showBubble(v: View, i: Int) {
    // The -40dp shift is turned into pixels with the app's display metrics; at density 3.0 it
    // becomes -120.
    val offsetX =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, -40f,
            AppInfoHelper.instance.application.resources.displayMetrics
        ).toInt()
    BubbleUtils.showFromResource(i, v, offsetX)
}

/**
 * Uploads the origin image and, if it is a local file, the crop image,
 * then builds an image prompt from the resulting URLs.
 */
suspend fun generateInput(image: PickImage, page: CreatorPage): Prompt {
    VLog.d("util", "origin file: ${image.originUri}")
    // The "http" prefix check ignores case and also matches "https", so remote originals are
    // reused as they are and never uploaded again.
    val networkPath: String = if (image.originUri?.scheme?.startsWith("http", true) == true) {
        image.originUri.toString()
    } else {
        // androidx toFile needs a file scheme and throws for any other one. This call runs outside
        // the try, so that failure is not tracked.
        val file = image.originUri?.toFile()
        file?.let { VLog.d("util", "${it.absolutePath} exist: ${it.exists()}") }
        // A null or missing file gives (0, 0), so the upload metadata then carries "0" for both
        // sides.
        val (imageWidth, imageHeight) = getImageSize(file)
        val imageType = ImageTypeDetector.imageTypeOf(file)
        var originPath: String? = null
        try {
            val model = TaskImageInfo(
                metadata = TaskMetaData(imageHeight = imageHeight.toString(), imageWidth = imageWidth.toString()),
                scene = "vidu"
            )
            // Step one creates the upload record; its putUrl receives the bytes and its id is
            // needed to confirm the upload afterwards.
            val taskImageInfo = RetrofitClient.getAccountService().uploadTaskImage(model)
            originPath = image.originUri?.toFile()?.let {
                val uploadUri = RetrofitClient.uploadImage(
                    url = taskImageInfo.putUrl,
                    imageInfo = ImageInfo(
                        file = it,
                        contentType = "image/${imageType.ext}",
                        width = imageWidth,
                        height = imageHeight
                    )
                )
                // A null PUT result skips the confirm call and leaves the path null. Success is
                // tracked only after the confirm returns, even when its body holds no uri.
                uploadUri?.let { putResult ->
                    RetrofitClient.getAccountService()
                        .finishUpload(taskImageInfo.id, FinishUploadRequest(taskImageInfo.id, putResult))
                        .let { result ->
                            AnalyticsHub.creatorTools.creatorTracker.trackUploadImage(page, true, null, "${imageWidth}x${imageHeight}", imageType.ext)
                            result.body()?.uri
                        }
                }
            }
        } catch (ex: Exception) {
            // The failure is tracked with the exception's message and then rethrown, so the caller
            // still gets the original exception.
            AnalyticsHub.creatorTools.creatorTracker.trackUploadImage(page, false, ex.message, "${imageWidth}x${imageHeight}", imageType.ext)
            throw ex
        }
        originPath
    } ?: throw ViduException(ViduExceptionCode.SERVER_ERROR, messageResId = StringIds.c_img_upload_failed)
    VLog.d("util", "crop file: ${image.originUri}")
    // A remote crop is reused as it is. With no crop, the origin URL is used, so content and
    // srcImgs then match. A local crop goes through the same three-step upload.
    val corpPath =
        if (image.cropFilePath?.startsWith("http", true) == true) {
            image.cropFilePath
        } else if (image.cropFilePath.isNullOrBlank()) {
            networkPath
        } else {
            // The path is known to be non-blank here, so this guard only satisfies the nullable
            // type.
            val cropFile = image.cropFilePath?.let { File(it) }
                ?: throw ViduException(ViduExceptionCode.SERVER_ERROR, messageResId = StringIds.c_img_upload_failed)
            VLog.d("util", "cropFile: ${cropFile.absolutePath} exist: ${cropFile.exists()}")
            val (imageWidth, imageHeight) = getImageSize(cropFile)
            val imageType = ImageTypeDetector.imageTypeOf(cropFile)
            VLog.d("util", "upload crop: $imageWidth x $imageHeight")
            val cropUrl = try {
                val model = TaskImageInfo(
                    metadata = TaskMetaData(imageHeight = imageHeight.toString(), imageWidth = imageWidth.toString()),
                    scene = "vidu"
                )
                val taskImageInfo = RetrofitClient.getAccountService().uploadTaskImage(model)
                cropFile.let {
                    val uploadUri = RetrofitClient.uploadImage(
                        url = taskImageInfo.putUrl,
                        imageInfo = ImageInfo(
                            file = it,
                            contentType = "image/${ImageTypeDetector.imageTypeOf(it).ext}",
                            width = imageWidth,
                            height = imageHeight
                        )
                    )
                    uploadUri?.let { putResult ->
                        RetrofitClient.getAccountService()
                            .finishUpload(taskImageInfo.id, FinishUploadRequest(taskImageInfo.id, putResult))
                            .let { result ->
                                AnalyticsHub.creatorTools.creatorTracker.trackUploadImage(page, true, null, "${imageWidth}x${imageHeight}", imageType.ext)
                                result.body()?.uri
                            }
                    }
                }
            } catch (ex: Exception) {
                AnalyticsHub.creatorTools.creatorTracker.trackUploadImage(page, false, ex.message, "${imageWidth}x${imageHeight}", imageType.ext)
                throw ex
            }
            // A crop whose upload yields no uri fails the whole call, even though the original was
            // already uploaded.
            cropUrl ?: throw ViduException(ViduExceptionCode.SERVER_ERROR, messageResId = StringIds.c_img_upload_failed)
        }

    // content carries the cropped image; srcImgs keeps only the uploaded original.
    return Prompt(
        type = PromptType.IMAGE,
        content = corpPath,
        srcImgs = listOf(networkPath),
        name = image.imageName
    )
}

fun subjectToPrompt(element: SubjectElement): Prompt {
    // Prefers the MAIN component and falls back to the first one. With no components, the prompt
    // content is null.
    val mainContent = element.components.firstOrNull {
        it.type == SubjectComponentType.MAIN
    } ?: element.components.firstOrNull()
    return Prompt(
        type = PromptType.MATERIAL,
        content = mainContent?.content,
        name = element.name,
        material = Material(
            id = element.id,
            version = element.version,
            contents = element.components.map { component ->  component.content },
            isShare = element.shareMeta?.status == ShareMetaStatus.APPROVED
        )
    )
}

/**
 * Resolves to <cacheDir>/<uid>/<model>/ref, with "model" used when no name is given, so user 42
 * with no model gets cache/42/model/ref. The folder is created if missing, and the mkdirs result
 * is not checked.
 */
fun Context.getRefDir(modelName: String?): File {
    val cacheDir = getUserCacheDir()
    return File(File(cacheDir, modelName ?: "model"), "ref").run {
        if (!exists()) mkdirs()
        this
    }
}

/**
 * This and the extension would compile to the same static JVM signature; the JvmName keeps them
 * apart for callers from Java.
 */
@JvmName("refDirOf")
fun getRefDir(context: Context, modelName: String?): File = context.getRefDir(modelName)

@JvmName("imageCacheDirOf")
fun getImageCacheDir(context: Context, modelName: String?): File = context.getImageCacheDir(modelName)

/**
 * Same layout as getRefDir, but ending in "img".
 */
fun Context.getImageCacheDir(modelName: String?): File {
    val cacheDir = getUserCacheDir()
    return File(File(cacheDir, modelName ?: "model"), "img").run {
        if (!exists()) mkdirs()
        this
    }
}

/** Crops made in the creator tool's screens; emptied each time the tool opens. */
fun Context.getCropCacheDir(): File = File(getUserCacheDir(), "crop")

fun Context.getTempFileDir(modelName: String?): File =
    File(getCropCacheDir(), modelName ?: "model").apply { if (!exists()) mkdirs() }

/** Remote switch: whether the reference page is offered for the Q1 (V3_0) model. */
fun showQ1Ref(): Boolean = RemoteConfigManager.isOn("show_q1_ref", false, false)

fun Context.getUserCacheDir(): File {
    val user = UserSessionStore.userInfo
    // With no signed-in user, the id "0" is used, so all signed-out sessions share one cache
    // folder.
    val uid = user?.id ?: "0"
    return File(cacheDir, uid)
}

fun saveBitmapAsWebp(name: String, bm: Bitmap, dir: File): File {
    val file = File(dir, "$name.webp")
    try {
        FileOutputStream(file).use {
            // API 30 and up uses lossless WebP, where 90 sets compression effort; older APIs write
            // lossy WebP at quality 90.
            bm.compress(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP, 90, it)
            it.flush()
        }
        file.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return file
}

fun checkImageSize(pair: Pair<Int, Int>?) {
    if (pair != null) {
        val (w, h) = pair
        // Only one toast is shown: the size warning wins. A side of 0 is caught here, so the ratio
        // below never divides by zero.
        if (w < 128 || h < 128) {
            ToastUtils.helper.showToast(StringIds.c_pick_img_warn_size)
        } else if (max(w, h).toFloat() / min(w, h) > 4.0f) {
            ToastUtils.helper.showToast(StringIds.c_pick_img_warn_ratio)
        }
    }
}

@JvmName("availableRefNames")
fun List<PickImage>.getAvailableRefNames(): LinkedList<String> = getAvailableRefNames(this)

fun getAvailableRefNames(list: List<PickImage>): LinkedList<String> {
    val prefix = AppInfoHelper.instance.application.getString(StringIds.c_ref_references_image)
    // Builds the seven names, prefix1 to prefix7, from the localized prefix. Used names are
    // removed and the order is kept, so the first entry is the lowest free number. If prefix1 and
    // prefix3 are taken, the list starts with prefix2 and prefix4.
    val avaiables = LinkedList(arrayOf("${prefix}1", "${prefix}2", "${prefix}3", "${prefix}4", "${prefix}5", "${prefix}6", "${prefix}7").toMutableList())
    list.forEach { image ->
        avaiables.remove(image.imageName)
    }
    return avaiables
}

/** The uri to show for a picked image: its cropped file when there is one, else the original. */
fun PickImage.cropFilePath(): Uri? = cropFilePath?.let { Uri.fromFile(File(it)) } ?: originUri

@JvmName("imageSizeOf")
fun File?.getImageSize(): Pair<Int, Int> = getImageSize(this)

fun getImageSize(file: File?): Pair<Int, Int> {
    return if (file?.exists() == true) {
        val options = BitmapFactory.Options().apply {
            // Only the header is read, so no pixels are allocated. If the decode fails,
            // BitmapFactory reports -1 for both sides instead of (0, 0).
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)
        Pair(options.outWidth, options.outHeight)
    } else {
        Pair(0, 0)
    }
}

fun buildOptionLabels(context: Context, vararg params: Any?): List<String> {
    // Labels keep the order of the arguments. Null, false and blank strings are dropped, and
    // unknown types fall back to toString().
    return params.mapNotNull { option ->
        when (option) {
            null -> null
            is Style -> when (option) {
                Style.GENERAL -> context.getString(StringIds.c_option_style_general)
                Style.ANIMATION -> context.getString(StringIds.c_option_style_animation)
            }
            is ModelPrefer -> when (option) {
                ModelPrefer.PRO -> context.getString(StringResources.c_option_model_prefer_power)
                ModelPrefer.SPEED -> context.getString(StringResources.c_option_model_prefer_fast)
            }
            is Int -> when {
                // Values above 999 are divided by 1000 using whole-number division, so 5000 gives
                // "5s" and 1500 gives "1s".
                option > 999 -> "${option / 1000}s"
                option == 1 -> context.getString(StringIds.c_option_amount_item_1)
                else -> context.getString(StringIds.c_option_amount_format, option)
            }
            is Resolution -> when (option) {
                Resolution.SPEED -> context.getString(StringIds.c_option_resolution_speed)
                Resolution.R1080P -> context.getString(StringIds.c_option_resolution_1080)
                Resolution.R720P -> context.getString(StringIds.c_option_resolution_720)
            }
            is Amplitude -> when (option) {
                Amplitude.AUTO -> context.getString(StringIds.c_option_amplitude_auto)
                Amplitude.LARGE -> context.getString(StringIds.c_option_amplitude_large)
                Amplitude.MEDIUM -> context.getString(StringIds.c_option_amplitude_medium)
                Amplitude.SMALL -> context.getString(StringIds.c_option_amplitude_small)
            }
            is Ratio -> option.ratio
            is Boolean -> if (option) {
                context.getString(StringIds.c_option_off_peak)
            } else {
                null
            }
            is StylePrefer -> when (option) {
                StylePrefer.STABLE -> context.getString(StringResources.c_option_creative_stable)
                StylePrefer.CREATIVE -> context.getString(StringResources.c_option_creative_creative)
            }
            is String -> if (option.isNotBlank()) option else null
            else -> option.toString()
        }
    }

}

fun Context.isImageUri(uri: Uri): Boolean {
    return when (uri.scheme) {
        // The extension check ignores case, so "a.JPG" passes. A path with no dot gives "" and
        // fails, and "heic" is not in the list.
        ContentResolver.SCHEME_FILE -> arrayOf("webp", "png", "jpg", "jpeg", "heif").contains(
            uri.path?.substringAfterLast('.', "")?.lowercase()
        )
        "http", "https" -> true
        // Only MIME types reported by the resolver are checked; a null type or any other image
        // type gives false.
        ContentResolver.SCHEME_CONTENT -> when (contentResolver.getType(uri)) {
            "image/webp", "image/png", "image/jpeg", "image/heif" -> true
            else -> false
        }
        else -> false
    }
}

/**
 * Reads an ISO-8601 instant and prints it in the device's default time zone as year-month-day and
 * 24-hour time. Any parse failure returns the input unchanged.
 */
fun formatIsoTime(isoString: String): String {
    return try {
        val instant = Instant.parse(isoString)
        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .format(localDateTime.toJavaLocalDateTime())
    } catch (e: Exception) {
        isoString
    }
}
