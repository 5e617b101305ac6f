/*
 * Warms Glide's cache for web image URLs so that later loads of the same address can skip a fresh
 * fetch. preloadImage passes each address through shouldPreload and records it in preloadingUrls.
 * It then starts a Glide preload on the application context. The request listener removes the
 * address again once the load succeeds or fails, so the same URL can be preloaded again
 * afterwards. preloadImages runs that path for each URL in list order.
 */
package com.brivetia.feed.cache

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import android.net.Uri
import com.brivetia.utils.UrlValidator
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object ImagePreloadManager {
    /**
     * Addresses whose Glide request has started but has not yet reached a listener callback.
     */
    private val preloadingUrls: MutableList<String> = mutableListOf()
    fun preloadImage(imageUrl: String) {
        if (!shouldPreload(imageUrl)) {
            return
        }
        preloadingUrls.add(imageUrl)
        VLog.d("PreloaderImageManager", "开始预加载图片: $imageUrl")
        // The application context ties the request to the app's lifetime rather than to any
        // screen, and IMMEDIATE priority puts it ahead of lower-priority Glide work.
        Glide.with(AppInfoHelper.getApplication())
            .load(imageUrl)
            .downsample(DownsampleStrategy.DEFAULT)
            .priority(Priority.IMMEDIATE)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    preloadingUrls.remove(imageUrl)
                    VLog.d("PreloaderImageManager", "预加载成功: $model")
                    // Returning false leaves Glide's normal handling of the loaded resource in
                    // place.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    preloadingUrls.remove(imageUrl)
                    VLog.d("PreloaderImageManager", "预加载失败: ${e?.message}")
                    // Returning false lets Glide go on to its usual failure handling.
                    return false
                }
            })
            .preload()
    }

    /**
     * Rejects an address that UrlValidator does not accept as a web URI, or one that is still in
     * flight, so a URL repeated in a list starts only one request.
     */
    private fun shouldPreload(imageUrl: String): Boolean {
        if (!UrlValidator.isWebUri(Uri.parse(imageUrl))) {
            VLog.d("PreloaderImageManager", "URL不合法: $imageUrl")
            return false
        }

        if (preloadingUrls.contains(imageUrl)) {
            VLog.d("PreloaderImageManager", "当前URL正在预加载中: $imageUrl")
            return false
        }
        return true
    }

    fun preloadImages(urls: List<String>) {
        urls.forEach {
            preloadImage(it)
        }
    }
}
