/*
 * Holds, for a cropping screen, the picked image Uri, its load state and the chosen crop ratio as
 * LiveData. processImageUri is the entry point. An http or https address is downloaded on the IO
 * dispatcher into a file under the app cache, then the local file Uri is posted. Any other Uri is
 * posted unchanged at once. A remote load posts Loading first, then either Success and the new
 * picked Uri, or Error with the picked Uri left as it was.
 */
package com.brivetia.templatetool.vm

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.log.VLog
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.requestFlow
import com.brivetia.templatetool.bean.CropRatio
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 最小化 ViewModel，仅管理图片选择/处理和裁切比例状态
 */
class SimpleCropVM : ViewModel() {

    companion object {
        private const val TAG = "SimpleCropVM"
    }

    // 图片 / 裁切比例状态
    val pickImageLiveData = MutableLiveData<Uri>()
    
    // 图片加载状态（统一管理本地和网络图片）
    val imageLoadStateLiveData = MutableLiveData<ImageLoadState>()

    // 默认 FREE 比例
    val cropRatioLiveData = MutableLiveData<CropRatio>(CropRatio.FREE)

    /**
     * 处理图片Uri，根据类型选择不同的处理方式
     * 
     * 统一发布 Loading / Success / Error 状态到 imageLoadStateLiveData
     * - http:// 或 https:// 网络图片：经历 Loading → Success/Error，下载到本地缓存
     * - 其他所有 scheme（file://、content:// 等）：直接发布 Success
     */
    fun processImageUri(context: Context, uri: Uri) {
        val uriString = uri.toString()
        when {
            // 网络图片 - 下载到本地缓存后使用
            uriString.startsWith("http://") || uriString.startsWith("https://") -> {
                downloadNetworkImage(context, uriString)
            }
            // 其他所有情况：file://（内部缓存）、content://（系统URI）、以及其他scheme
            // 都直接使用，无需复制到缓存目录
            else -> {
                // Non-http Uris skip Loading, so observers get Success straight away with the
                // original Uri, not a cached copy.
                imageLoadStateLiveData.postValue(ImageLoadState.Success(uri))
                pickImageLiveData.postValue(uri)
            }
        }
    }

    /**
     * 下载网络图片到本地缓存目录
     * @return 返回本地文件的Uri
     * @throws Exception 如果下载失败，会抛出异常
     */
    private suspend fun downloadImageToCache(context: Context, url: String): Uri = withContext(Dispatchers.IO) {
        try {
            // 创建缓存目录
            val cacheDir = File(context.cacheDir, "crop_images")
            // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
            // below throws and the outer catch reports it.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            // 生成唯一文件名
            val fileName = "crop_${System.currentTimeMillis()}.jpg"
            val cacheFile = File(cacheDir, fileName)

            // 下载文件
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000 // 15秒超时
            connection.readTimeout = 15000 // 15秒读取超时
            connection.doInput = true
            connection.requestMethod = "GET"

            // The finally block disconnects whether the copy succeeds or throws.
            try {
                connection.inputStream.use { input ->
                    FileOutputStream(cacheFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } finally {
                connection.errorStream?.close()
                connection.disconnect()
            }

            // 验证文件是否下载成功
            if (!cacheFile.exists() || cacheFile.length() == 0L) {
                throw IOException("下载的文件为空或不存在")
            }

            Uri.fromFile(cacheFile)
        } catch (e: Exception) {
            // Every failure, including the empty-file check, is logged and rethrown as an
            // IOException that keeps only the message text.
            VLog.e(TAG, "下载图片异常", e)
            throw IOException("下载图片失败: ${e.message}")
        }
    }

    private fun downloadNetworkImage(context: Context, url: String) {
        // 发布加载中状态
        imageLoadStateLiveData.postValue(ImageLoadState.Loading)
        
        // viewModelScope cancels this download when the ViewModel is cleared.
        viewModelScope.launch {
            requestFlow {
                downloadImageToCache(context, url)
            }
                .onResponseFailure { e ->
                    // 下载失败，发布错误状态
                    VLog.w(TAG, "下载网络图片失败: ${e.message}")
                    // If the exception has no message, a fixed fallback text is used.
                    imageLoadStateLiveData.postValue(ImageLoadState.Error(e.message ?: "下载失败"))
                    // 不发布 pickImageLiveData，保持原状态，让UI显示错误
                }
                .collectWithBlock { localUri ->
                    // 下载成功，发布成功状态
                    VLog.i(TAG, "网络图片下载成功: $localUri")
                    // Success is posted before pickImageLiveData, the same order used for local
                    // Uris.
                    imageLoadStateLiveData.postValue(ImageLoadState.Success(localUri))
                    // 更新 pickImageLiveData，让UI显示加载好的图片
                    pickImageLiveData.postValue(localUri)
                }
        }
    }
}
