/*
 * Reads basic facts about a video through MediaMetadataRetriever: display size, a frame, duration
 * and raw dimensions. It also reads the byte size of a content Uri. The Uri methods resolve
 * through AppContextHolder.application and run on the caller's thread. The path-based suspend
 * methods switch to Dispatchers.IO. Each retriever is released by use or by a finally block.
 * Errors are printed and turned into a neutral result: (0, 0), null or 0L.
 */
package com.brivetia.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 视频工具类
 */
object VideoUtils {
    fun getVideoSize(videoUri: Uri): Pair<Int, Int> {
        return try {
            // use closes the retriever both on normal return and when an exception is thrown, so
            // it is already released when the catch below runs.
            MediaMetadataRetriever().use { retriever ->
                // 设置视频 URI
                retriever.setDataSource(AppContextHolder.application, videoUri)

                // 获取视频宽度
                val widthString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                // A missing key gives 0. A non-numeric value throws NumberFormatException, and the
                // whole call then returns (0, 0).
                val width = widthString?.toInt() ?: 0

                // 获取视频高度
                val heightString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val height = heightString?.toInt() ?: 0

                // 获取视频旋转角度
                val rotationString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                val rotation = rotationString?.toInt() ?: 0

                // 根据旋转角度判断是否需要交换宽度和高度
                val result = if (rotation == 90 || rotation == 270) {
                    Pair(height, width)
                } else {
                    Pair(width, height)
                }
                result
            }
        } catch (e: Exception) {
            e.printStackTrace() // 打印异常信息，便于调试
            Pair(0, 0) // 发生异常时返回默认值
        }
    }

    fun getVideoFrame(videoUri: Uri): Bitmap? {
        return try {
            MediaMetadataRetriever().use { retriever ->
                // 设置视频 URI
                retriever.setDataSource(AppContextHolder.application, videoUri)

                // No time is passed, so the platform picks the frame. The call can yield null when
                // no frame can be decoded.
                val bitmap = retriever.getFrameAtTime()
                // This return leaves getVideoFrame directly from inside the lambda, but use still
                // closes the retriever first.
                return bitmap
            }
        } catch (e: Exception) {
            e.printStackTrace() // 打印异常信息，便于调试
            null // 发生异常时返回默认值
        }
    }

    fun getVideoDuration(videoUri: Uri): Float? {
        return try {
            MediaMetadataRetriever().use { retriever ->
                // 设置视频 URI
                retriever.setDataSource(AppContextHolder.application, videoUri)

                // 获取视频时长（以毫秒为单位）
                val durationString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The value is in milliseconds, so "12345" becomes 12345.0. A missing key gives
                // null, the same as a failure.
                return durationString?.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null // 发生异常时返回默认值
        }
    }

    suspend fun getVideoDimensionsAsync(videoPath: String): Pair<Int, Int> =
        withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            return@withContext try {
                // The path string goes straight to the retriever with an empty header map, without
                // going through a content resolver.
                retriever.setDataSource(videoPath, emptyMap<String, String>())
                val width =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toInt()
                        ?: 0
                val height =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toInt() ?: 0
                // Rotation is not applied here, unlike getVideoSize. A 1920x1080 clip tagged with
                // rotation 90 still reports (1920, 1080).
                Pair(width, height)
            } catch (e: Exception) {
                e.printStackTrace()
                Pair(0, 0)
            } finally {
                // This retriever is not wrapped in use, so finally releases it on both success and
                // failure.
                retriever.release()
            }
        }

    /** 获取视频第一帧（异步） */
    suspend fun getVideoFirstFrameAsync(videoPath: String): Bitmap? =
        withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            return@withContext try {
                retriever.setDataSource(videoPath, emptyMap<String, String>())

                // 获取视频帧
                retriever.getFrameAtTime()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                retriever.release()
            }
        }

    fun getFileSize(uri: Uri): Long {
        val cursor = AppContextHolder.application.contentResolver.query(
            uri,
            arrayOf(OpenableColumns.SIZE),
            null,
            null,
            null
        )
        // A null cursor and a cursor with no rows both give 0L; only the first row is read.
        return cursor?.use {
            if (it.moveToFirst()) {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                it.getLong(sizeIndex)
            } else 0L
        } ?: 0L
    }
}
