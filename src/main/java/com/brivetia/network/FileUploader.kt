/*
 * Uploads an image or video in three blocking HTTP steps and returns the server's URI for it, or
 * null on failure. upload accepts a Uri, File, path String, Bitmap or ByteArray and reduces each
 * to an input stream with a MIME type, width, height and length; HEIC images are first decoded and
 * re-encoded as WebP. uploadStream then calls createUpload to get an upload id and a PUT URL,
 * uploadToStorage to send the bytes there and get an ETag, and finishUpload with that id and ETag.
 * The order is fixed because each step needs the previous step's result.
 */
package com.brivetia.network

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ImageUtils
import com.brivetia.utils.getDefaultJson
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink

/**
 * 上传文件：创建上传、PUT 到存储地址、完成上传
 */
class FileUploader {
    /**
     * Used only for the storage PUT, with 180-second limits for large files; the create and finish
     * calls go through RetrofitClient.okHttpClient instead.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(180, TimeUnit.SECONDS)  // 添加连接超时
        .readTimeout(180, TimeUnit.SECONDS)     // 添加读取超时
        .writeTimeout(180, TimeUnit.SECONDS)    // 添加写入超时
        .callTimeout(180, TimeUnit.SECONDS)     // 添加调用超时
        .retryOnConnectionFailure(true)         // 启用重试
        .build()

    /**
     * Checked only by uploadUri and uploadFile. Bitmap and ByteArray input skips this check and is
     * always declared image/webp, and HEIC images are converted before any check.
     */
    private val allowedMimeTypes = setOf(
            "image/heif",
            "image/png",
            "image/jpeg",
            "image/webp",
            "video/mp4"
    )

    /**
     * Each HEIC branch decodes the whole image with ImageDecoder and hands the Bitmap to
     * uploadBitmap, so the server receives WebP; other inputs are streamed unchanged. Any
     * exception thrown here, including an unsupported type or a MIME type outside
     * allowedMimeTypes, is logged and turned into null.
     */
    fun upload(any: Any, scene: SceneEnum = SceneEnum.SCENE_VI_DU): String? {
        return try {
            when (any) {
                is Uri -> {
                    when (any.scheme) {
                        ContentResolver.SCHEME_CONTENT -> {
                            if (ImageUtils.getImageType(any) == ImageUtils.ImageType.TYPE_HEIC) {
                                val bitmap = ImageDecoder.decodeBitmap(
                                        ImageDecoder.createSource(
                                                AppInfoHelper.application.getContentResolver(), any
                                        )
                                )
                                uploadBitmap(bitmap, scene)
                            } else {
                                uploadUri(any, scene)
                            }
                        }

                        ContentResolver.SCHEME_FILE -> {
                            val path = any.path
                                    ?: throw IllegalArgumentException("Invalid file URI: " + any)
                            var file = File(path)
                            if (ImageUtils.getImageType(file) == ImageUtils.ImageType.TYPE_HEIC) {
                                val bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(file))
                                uploadBitmap(bitmap, scene)
                            } else {
                                uploadFile(file, scene)
                            }
                        }

                        else -> {
                            // Covers other schemes and a Uri with no scheme at all; if the
                            // ContentResolver cannot handle it, a later step throws and the result
                            // is null.
                            VLog.w(
                                    "FileUploader",
                                    "未识别的 Uri scheme: " + any.scheme + "，尝试使用 ContentResolver 处理"
                            )
                            if (ImageUtils.getImageType(any) == ImageUtils.ImageType.TYPE_HEIC) {
                                val bitmap = ImageDecoder.decodeBitmap(
                                        ImageDecoder.createSource(
                                                AppInfoHelper.application.getContentResolver(), any
                                        )
                                )
                                uploadBitmap(bitmap, scene)
                            } else {
                                uploadUri(any, scene)
                            }
                        }
                    }
                }

                is File -> {
                    if (ImageUtils.getImageType(any) == ImageUtils.ImageType.TYPE_HEIC) {
                        val bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(any))
                        uploadBitmap(bitmap, scene)
                    } else {
                        uploadFile(any, scene)
                    }
                }

                is String -> {
                    // A String is taken as a filesystem path, not as a URI string.
                    if (ImageUtils.getImageType(any) == ImageUtils.ImageType.TYPE_HEIC) {
                        val bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(File(any)))
                        uploadBitmap(bitmap, scene)
                    } else {
                        uploadPath(any, scene)
                    }
                }

                is Bitmap -> uploadBitmap(any, scene)
                is ByteArray -> uploadBytes(any, scene)

                else -> throw IllegalArgumentException(
                        "Unsupported type: " + any.javaClass.name
                )
            }
        } catch (e: Exception) {
            VLog.e("Exception", "上传图片失败", e)
            null
        }
    }

    /**
     * The MIME type comes from the ContentResolver rather than from the name, and it must be
     * non-null and in allowedMimeTypes.
     */
    private fun uploadUri(uri: Uri, scene: SceneEnum): String? {
        val context = AppInfoHelper.application
        val mimeType = context.getContentResolver().getType(uri)
        if (mimeType == null) {
            throw IllegalArgumentException("Unsupported file type")
        }

        if (!allowedMimeTypes.contains(mimeType)) {
            throw IllegalArgumentException("Unsupported type: " + mimeType)
        }

        val resolve = resolveImageSize(uri, mimeType)
        val width = resolve.first
        val height = resolve.second


        // The Uri is opened a second time because readImageSize consumes and closes its own stream
        // while reading the bounds.
        val inputStream = context.getContentResolver().openInputStream(uri)

        if (inputStream == null) {
            throw IOException("Cannot open stream for URI: " + uri)
        }

        // The stat size becomes the Content-Length; if no descriptor is returned, fileSize is null
        // and the body is sent with unknown length. use closes only the descriptor, not the stream
        // opened above.
        val parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r")

        val fileSize = parcelFileDescriptor?.use {
            it.getStatSize()
        }

        return uploadStream(inputStream, mimeType, width, height, fileSize, scene)
    }

    /**
     * The MIME type is guessed from the lowercased extension only. For example, photo.JPG gives
     * jpg and then image/jpeg; a file with no extension or an unknown one throws.
     */
    private fun uploadFile(file: File, scene: SceneEnum): String? {
        val mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(
                        Locale.ROOT
                ))
        if (mimeType == null) {
            throw IllegalArgumentException("Unsupported file type: " + file.getName())
        }

        if (!allowedMimeTypes.contains(mimeType)) {
            throw IllegalArgumentException("Unsupported type: " + mimeType)
        }

        val resolve = resolveImageSize(Uri.fromFile(file), mimeType)
        val width = resolve.first
        val height = resolve.second
        val inputStream: InputStream = FileInputStream(file)
        return uploadStream(inputStream, mimeType, width, height, file.length(), scene)
    }

    /**
     * Decodes the full bitmap only to learn its size. Bytes that BitmapFactory cannot decode give
     * a null bitmap, so reading width throws and upload returns null. The bytes are sent unchanged
     * and labelled image/webp, whatever their real format.
     */
    private fun uploadBytes(bytes: ByteArray, scene: SceneEnum): String? {
        val inputStream: InputStream = ByteArrayInputStream(bytes)

        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val width = bitmap.width
        val height = bitmap.height
        bitmap.recycle() // 立即回收位图以释放内存
        // 直接上传字节数组（默认设为 WebP 格式）
        return uploadStream(inputStream, "image/webp", width, height, bytes.size.toLong(), scene)
    }

    /**
     * Compresses the whole bitmap into memory first, so the exact byte count is known for
     * Content-Length; width and height are those of the source bitmap.
     */
    private fun uploadBitmap(bitmap: Bitmap, scene: SceneEnum): String? {

        val pair = bitmap.getWidth() to bitmap.getHeight()
        val width = pair.first
        val height = pair.second
        val outputStream = ByteArrayOutputStream()

        // Android 11+ 使用 WEBP_LOSSY
        val format = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            Bitmap.CompressFormat.WEBP
        }

        bitmap.compress(format, 100, outputStream)
        // The buffer holds the complete encoded image, and its size is passed on as the content
        // length.
        val imageData = outputStream.toByteArray()

        return uploadStream(
                ByteArrayInputStream(imageData),
                "image/webp",
                width,
                height,
                imageData.size.toLong(),
                scene
        )
    }

    /**
     * Registers the upload with the backend by posting the dimensions and the scene value as JSON;
     * Metadata receives height before width. A non-2xx status or an empty body throws IOException.
     * The decoded response supplies the id and putUrl that the later steps need.
     */
    private fun createUpload(scene: String, width: Int, height: Int): CreateUploadResponse {
        val metadata = Metadata(height.toString(), width.toString())
        val model = CreateUploadRequest(metadata, scene)
        val json = getDefaultJson()
        val body =
                json.encodeToString(model).toRequestBody("application/json".toMediaType())

        val request: Request = Request.Builder().url(
                com.brivetia.network.RetrofitClient.baseUrl + "/tools/vpp/v1/files/uploads"
        ).post(body).build()

        // execute blocks the calling thread until the response arrives, and use closes the
        // response afterwards.
        com.brivetia.network.RetrofitClient.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Create upload failed: " + response.message)
            }
            val responseBody = response.body
                    ?: throw IOException("Create upload failed")
            val jsonStr = responseBody.string()
            return json.decodeFromString<CreateUploadResponse>(jsonStr)
        }
    }

    private fun uploadToStorage(
            inputStream: InputStream,
            url: String,
            width: Int,
            height: Int,
            mimeType: String,
            contentLength: Long?
    ): String {
        // A streaming body: writeTo copies inputStream to the sink in 32 KiB chunks and closes it
        // through use, so this body can be written only once.
        val body: RequestBody = object : RequestBody() {
            override fun contentType(): MediaType? {
                return mimeType.toMediaType()
            }

            override fun contentLength(): Long {
                // A null length becomes -1, which OkHttp treats as an unknown length; the progress
                // logging below then reports only the bytes sent.
                return contentLength ?: -1
            }

            override fun writeTo(sink: BufferedSink) {
                inputStream.use { stream ->
                    val TAG = "FileUpload"
                    var len: Int
                    var bytesCopied: Long = 0
                    val b = ByteArray(1024 * 32)
                    val totalSize = contentLength()
                    VLog.d(
                            TAG,
                            "开始上传文件，总大小: " + (if (totalSize != -1L) totalSize.toString() + " bytes" else "未知")
                    )

                    while (stream.read(b).also { len = it } != -1) {
                        sink.write(b, 0, len)
                        bytesCopied += len.toLong()

                        // 计算并打印进度
                        if (totalSize != -1L) {
                            // Multiplying before dividing keeps integer precision: 65536 of 100000
                            // bytes gives 6553600 / 100000 = 65 percent.
                            val progress = (bytesCopied * 100 / totalSize).toInt()
                            VLog.d(
                                    TAG,
                                    "上传进度: " + progress + "% (" + bytesCopied + "/" + totalSize + " bytes)"
                            )
                        } else {
                            VLog.d(TAG, "已上传: " + bytesCopied + " bytes")
                        }
                    }
                    VLog.d(TAG, "文件上传完成，总上传字节数: " + bytesCopied + " bytes")
                }
            }
        }

        // The dimensions are repeated as x-amz-meta- headers. The host header is set from the URL,
        // or left empty if the URL has none.
        val request: Request = Request.Builder().url(
                url
        ).put(body)
                .header(
                        "host",
                        url.toUri().host
                                ?: ""
                )
                .header("x-amz-meta-image-height", height.toString())
                .header("x-amz-meta-image-width", width.toString())
                .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Upload failed: " + response.message)
            }
            // The ETag is returned without quotes, so "abc" becomes abc, and it is the value that
            // finishUpload sends back.
            val eTag = response.header("ETag")
                    ?: throw IOException("Missing ETag")
            return eTag.replace("\"", "")
        }
    }

    /**
     * Runs the three steps in order and returns the final URI. On success, uploadToStorage's body
     * has already closed inputStream. On any Exception, including one thrown before the stream is
     * read, the stack trace is printed, the stream is closed here and null is returned instead of
     * rethrowing.
     */
    fun uploadStream(
            inputStream: InputStream,
            mimeType: String,
            width: Int,
            height: Int,
            contentLength: Long?,
            scene: SceneEnum
    ): String? {
        try {
            val createResp = createUpload(scene.value, width, height)
            VLog.d("Upload", "Created upload: $createResp")

            val etag = uploadToStorage(
                    inputStream, createResp.putUrl, width, height, mimeType, contentLength
            )
            VLog.d("Upload", "Uploaded with ETag: $etag")

            val finishResp = finishUpload(createResp.id, etag)
            VLog.d("Upload", "Finished upload: " + finishResp.uri)
            return finishResp.uri
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                inputStream.close()
            } catch (ignored: IOException) {
            }
            return null
        }
    }

    /**
     * Only image/ types are measured; video/mp4 is reported as 0 by 0.
     */
    private fun resolveImageSize(uri: Uri, mimeType: String): Pair<Int, Int> {
        if (mimeType.startsWith("image/")) {
            return readImageSize(uri)
        }
        return 0 to 0
    }

    @Throws(IOException::class)
    private fun readImageSize(uri: Uri): Pair<Int, Int> {
        val context = AppInfoHelper.application
        context.getContentResolver().openInputStream(uri).use { inputStream ->
            if (inputStream == null) {
                throw IOException("Cannot open image stream")
            }
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            return options.outWidth to options.outHeight
        }
    }

    /**
     * Completes the upload by PUTting the id and ETag to that id's finish endpoint; the response's
     * uri is the result of the whole upload. A failure status or an empty body throws IOException.
     */
    private fun finishUpload(id: String, eTag: String): FinishUploadResponse {
        val json = getDefaultJson()
        val requestBody =
                json.encodeToString(FinishUploadRequest(id, eTag))
                        .toRequestBody("application/json".toMediaType())

        val request: Request = Request.Builder().url(
                com.brivetia.network.RetrofitClient.baseUrl + "/tools/vpp/v1/files/uploads/" + id + "/finish"
        ).put(requestBody).build()

        com.brivetia.network.RetrofitClient.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Finish failed: " + response.message)
            }
            val responseBody = response.body
                    ?: throw IOException("Finish failed")
            return json.decodeFromString<FinishUploadResponse>(responseBody.string())
        }
    }

    /**
     * fileId is used directly as a filesystem path.
     */
    private fun uploadPath(fileId: String, scene: SceneEnum): String? {
        return uploadFile(File(fileId), scene)
    }
}
