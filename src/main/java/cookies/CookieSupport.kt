/*
 * Each cookie is stored under a key built from its secure flag, domain, path and name, so a cookie
 * with the same key replaces the old one in memory and in preferences. The in-memory map is filled
 * from preferences on the first save or load. Both jar methods are synchronized on the jar, so
 * they never run at the same time.
 */
package cookies

import android.content.Context
import com.brivetia.network.cookie.persistence.SerializableCookie
import com.brivetia.utils.AppInfoHelper
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The cookie jar of the API client: cookies the server sets are kept in memory and, when they
 * carry an expiry, in shared preferences (as SerializableCookie strings) across starts.
 */
object CookieSupport {

    val cookieJar: CookieJar = object : CookieJar {
        private val prefs by lazy {
            AppInfoHelper.application.getSharedPreferences("cookie_store", Context.MODE_PRIVATE)
        }
        private val cookies: MutableMap<String, Cookie> by lazy {
            // Entries whose value is not a string, or for which decode returns null, are dropped.
            prefs.all.mapNotNull { (key, value) ->
                SerializableCookie().decode(value as? String)?.let { key to it }
            }.toMap(HashMap())
        }

        private fun keyOf(cookie: Cookie) =
            (if (cookie.secure) "https" else "http") + "://" + cookie.domain + cookie.path + "|" + cookie.name

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val editor = prefs.edit()
            for (cookie in cookies) {
                val key = keyOf(cookie)
                this.cookies[key] = cookie
                // A cookie without an expiry deletes any stored copy under its key, so it lives
                // only in memory.
                if (cookie.persistent) editor.putString(key, SerializableCookie().encode(cookie)) else editor.remove(key)
            }
            editor.apply()
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            val expired = cookies.filterValues { it.expiresAt < now }.keys
            if (expired.isNotEmpty()) {
                expired.forEach { cookies.remove(it) }
                prefs.edit().apply { expired.forEach { remove(it) } }.apply()
            }
            // matches filters the jar by the request's host, path and scheme.
            return cookies.values.filter { it.matches(url) }
        }
    }
}
