/*
 * Uploads image bytes in three steps: ask the API for an upload slot, PUT the bytes to the slot's
 * URL, then send the returned ETag back so the server returns the stored file's URI. uploadImage
 * runs all steps on the IO dispatcher and turns each failed step or thrown exception into
 * Result.failure, so callers only check the Result. putBytes does the raw HTTP PUT and returns the
 * ETag or null. The Retrofit service is built lazily and shared by all calls.
 */
package com.brivetia.network.repository

import com.brivetia.log.VLog
import com.brivetia.network.FinishUploadRequest
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApi
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUploadRepository {
    private val apiService: ViduApi by lazy { createApiService() }

    private fun createApiService(): ViduApi {
        return RetrofitClient.accountService
    }

    suspend fun uploadImage(contentType: String, imageBytes: ByteArray, scene: String = "vidu"): Result<String> = withContext(Dispatchers.IO) {
        try {
            /* 请求上传链接 */

            val fileUploadResponse = apiService.requestUpload(mapOf("scene" to scene))
            // A 2xx reply with an empty body also fails here, which lets the later body()!! calls
            // rely on a non-null body.
            if (!fileUploadResponse.isSuccessful || fileUploadResponse.body() == null) {
                return@withContext Result.failure(Exception("Create upload failed"))
            }
            VLog.d("ImageUpload", "createFileUpload  success")

            val etag = putBytes(
                putUrl = fileUploadResponse.body()!!.putUrl,
                contentType = contentType,
                bytes = imageBytes
            )
            // Null covers a non-2xx status, a missing ETag and any exception in putBytes; an empty
            // ETag is rejected too.
            if (etag.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("upload image failed"))
            }

            VLog.d("ImageUpload", "uploadImage  finish etag  $etag")


            val finishUploadRequest = FinishUploadRequest(fileUploadResponse.body()!!.id, etag)

            // The same upload id goes in both the path and the request body, tying the ETag to the
            // slot from step one.
            val finishUploadResponse = apiService.finishUpload(fileUploadResponse.body()!!.id, finishUploadRequest)
            // Checking for a non-empty URI here means the body()!! below cannot throw.
            if (!finishUploadResponse.isSuccessful || finishUploadResponse.body()?.uri.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("finishUpload image failed"))
            }
            VLog.d("ImageUpload", "finishUpload  success")

            Result.success(finishUploadResponse.body()!!.uri)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }



    // 上传字节数组的文件
    private fun putBytes(putUrl: String, contentType: String, bytes: ByteArray): String? {
        // Kept outside the try so finally can disconnect even when setup or writing fails partway.
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(putUrl)
            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "PUT"
                doOutput = true
                connectTimeout = 15000
                readTimeout = 15000
                setRequestProperty("Content-Type", contentType)
                // Content-Length comes from the array size; a 10000-byte image is then copied in
                // chunks of 4096, 4096 and 1808.
                setRequestProperty("Content-Length", bytes.size.toString())
            }.also { connection = it }

            conn.outputStream.use { os ->
                ByteArrayInputStream(bytes).use { inp ->
                    val b = ByteArray(4096)
                    var n: Int
                    while (inp.read(b).also { n = it } != -1) {
                        os.write(b, 0, n)
                    }
                    os.flush()
                }
            }
            val code = conn.responseCode

            // Any 2xx passes, so 204 counts as success, while 304 returns null.
            if (code !in 200..299) return null

            // Header key match ignores case, and only the first value is used; no ETag gives null,
            // which the caller reports as a failed upload.
            conn.headerFields.entries.firstOrNull { "ETag".equals(it.key, ignoreCase = true) }?.value?.firstOrNull()

        } catch (e: Exception) {
            null
        } finally {
            connection?.disconnect()
        }
    }
}
