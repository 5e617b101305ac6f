/*
 * Caches the opening part of video files through an HttpProxyCacheServer so that playback can
 * start from local data. preload skips URLs that isCached accepts or that are already downloading.
 * Otherwise it submits downloadToCache to a five-thread pool and stores the Future in
 * pendingTasks. downloadToCache reads up to PRELOAD_SIZE bytes through the proxy URL, and the
 * proxy writes those bytes into cacheDir. getPlayUrl cancels any pending task for the URL, then
 * returns the proxy URL when isCached accepts it and the raw URL otherwise.
 */
package com.brivetia.feed.cache

import com.brivetia.log.VLog
import com.brivetia.utils.AppDirs
import com.brivetia.utils.AppInfoHelper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer

object VideoPreloader {
    val instance: VideoPreloader get() = this

    /**
     * The "preloaded" threshold: 1024 * 512 = 524288 bytes. Files under this size are treated as
     * incomplete.
     */
    private const val PRELOAD_SIZE = 1024 * 512    // 预加载 512 KB

    /**
     * Built on first use, with the cache capped at 512 MB and 300 files inside cacheDir.
     */
    private val proxyConfig by lazy {
        HttpProxyCacheServer.Builder(AppInfoHelper.getApplication())
            .maxCacheSize(1024L * 1024 * 512)    // 缓存上限 512 MB
            .maxCacheFilesCount(300)
            .cacheDirectory(cacheDir)
            .build()
    }

    // 缓存进度回调，仅打印日志
    private val progressListener: CacheListener = CacheListener { file, url, percent ->
        VLog.d("视频预加载: 地址 ${file?.absolutePath} 大小 ${file.length()} url $url 进度 $percent")
    }

    /**
     * 正在下载中的记录，防止短时间内重复下载
     */
    private var downloadingUrls: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * 已提交的预加载任务，按 URL 记录以便取消
     */
    private val pendingTasks = mutableMapOf<String, Future<*>>()

    private val downloadExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(5)
    }

    private val cacheDir: File by lazy {
        File(AppDirs.cacheDirPath + "/video-cache")
    }

    /**
     * 获取视频缓存代理
     */
    private fun getProxy(): HttpProxyCacheServer {
        return proxyConfig
    }

    /**
     * 下载线程池
     */
    private fun getExecutor(): ExecutorService {
        return downloadExecutor
    }

    fun getPlayUrl(rawUrl: String): String {
        // cancel(true) interrupts a running download of this URL; a task still waiting in the
        // queue never runs.
        cancelPreload(rawUrl)
        if (isCached(rawUrl)) {
            return getProxy().getProxyUrl(rawUrl)
        }
        return rawUrl
    }

    fun registerListener(url: String) {
        getProxy().registerCacheListener(progressListener, url)
    }

    fun preloadVideos(urls: List<String>, coverUrls: List<String>) {
        for (url in urls) {
            preload(url)
        }
    }

    fun preloadList(urls: List<String>) {
        for (u in urls) {
            preload(u)
        }
    }

    fun preload(rawUrl: String) {
        if (isCached(rawUrl)) {
            return
        }

        // A URL enters downloadingUrls only once its task starts running, so a URL still queued in
        // the executor passes this check.
        if (downloadingUrls.contains(rawUrl)) {
            return
        }

        if (AppInfoHelper.isDebuggable()) {
            registerListener(rawUrl)
        }
        val future = getExecutor().submit {
            downloadToCache(rawUrl)
        }
        pendingTasks[rawUrl] = future
    }

    /**
     * Accepts a URL in three cases: the proxy reports it complete, its cache file holds at least
     * PRELOAD_SIZE bytes, or its temp file does. A shorter file is deleted so the next preload
     * starts fresh. For example, a 300000-byte temp file is below 524288 and is deleted, unless a
     * download of that URL is running.
     */
    private fun isCached(url: String): Boolean {
        if (getProxy().isCached(url)) {
            VLog.d("视频已缓存: $url")
            return true
        }
        val realCacheFile = getProxy().getCacheFile(url)
        if (realCacheFile.exists()) {
            if (realCacheFile.length() >= PRELOAD_SIZE) {
                VLog.d("视频预加载完成: $url")
                return true
            } else {
                // 如果文件的大小不一致，说明文件不完整或者有问题，应该删除并重新缓存
                VLog.d("缓存文件损坏或不完整，删除并重新缓存: $url")
                realCacheFile.delete()
                return false
            }
        }
        val tempCacheFile = getProxy().getTempCacheFile(url)
        if (tempCacheFile.exists()) {
            if (tempCacheFile.length() >= PRELOAD_SIZE) {
                VLog.d("临时缓存文件存在: $url")
                return true
            } else {
                VLog.d("临时缓存文件已存在，但大小小于预加载大小，删除并重新缓存: $url")
                // A temp file that a running download is still writing is left in place.
                if (!downloadingUrls.contains(url)) tempCacheFile.delete()
                return false
            }
        }
        VLog.d("未找到缓存文件或临时缓存文件: $url")
        return false
    }

    fun cancelPreload(rawUrl: String) {
        pendingTasks[rawUrl]?.cancel(true)
        pendingTasks.remove(rawUrl)
    }

    /**
     * Any exception, including a timeout after the 5-second connect or read limit, is printed and
     * swallowed.
     */
    private fun downloadToCache(url:String){
        downloadingUrls.add(url)
        try {
            val proxyUrl = getProxy().getProxyUrl(url)
            val connection = URL(proxyUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()
            connection.inputStream.use { input ->
                var totalRead = 0L
                val buffer = ByteArray(8192)
                var bytesRead: Int
                // A read can return fewer than 8192 bytes, so totalRead may pass 524288 by less
                // than one buffer before the loop stops. Early end of stream also stops it.
                while (totalRead < PRELOAD_SIZE) {
                    bytesRead = input.read(buffer)
                    if (bytesRead == -1) {
                        break
                    }
                    totalRead += bytesRead
                }
            }
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Removal in finally runs even after a failure, so a later preload of the same URL is
            // not blocked.
            downloadingUrls.remove(url)
        }
    }
}
