/*
 * Builds Glide cache keys from protocol, host, port and path only, so URLs differing just in query
 * share an entry; unparseable URLs key on the full string.
 */
package com.brivetia.utils.extension

import com.bumptech.glide.load.model.GlideUrl

import java.net.MalformedURLException
import java.net.URL

/**
 * 缓存 key 只保留协议、主机、端口和路径，忽略查询参数
 */
class StableGlideUrl(url: String) : GlideUrl(url) {

    override fun getCacheKey(): String {
        val url = toStringUrl()
        try {
            val urlN = URL(url)
            return URL(urlN.protocol, urlN.host, urlN.port, urlN.path).toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return url
    }
}
