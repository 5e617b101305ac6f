/*
 * Builds Glide's cache key from the URL's protocol, host, port and path only, so query-string
 * variants share one entry. Unparsable URLs are used unchanged as the key.
 */
package app.image

import com.bumptech.glide.load.model.GlideUrl
import java.net.MalformedURLException
import java.net.URL

class CacheKeyGlideUrl(url: String) : GlideUrl(url) {
    override fun getCacheKey(): String {
        val url = toStringUrl()
        try {
            val tempUrl = URL(url)
            return URL(tempUrl.protocol, tempUrl.host, tempUrl.port, tempUrl.path)
                    .toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return url
        }
    }
}
