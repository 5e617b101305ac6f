/*
 * Provides the network and JSON helpers behind the HTTP calls: it builds JSON POST requests
 * against a configurable host, signs content with HMAC-SHA256, keeps server time as an offset from
 * the device's monotonic clock and checks connectivity. setEnvironment must run before
 * postRequest, because postRequest reads the lateinit host. setServerTime writes the offset that
 * getServerTime reads. One lazily created Gson handles both JSON directions.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.proguard.ErrorReporter
import com.tencent.tddiag.proguard.RetryInterceptor

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.abs

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal object RequestUtil {

    private const val MAX_UTF8_BYTE_LENGTH = 4

    /**
     * Starts at 1, and each generateSequence call atomically takes the next value, so concurrent
     * callers never get the same number.
     */
    private val sequence = AtomicInteger(1)

    private val gson: Gson by lazy {
        Gson()
    }

    // Offset in seconds between server time and the device's elapsed realtime
    private var serverTimeOffset = System.currentTimeMillis() / 1000 - SystemClock.elapsedRealtime() / 1000

    /**
     * Reading this before setEnvironment throws UninitializedPropertyAccessException.
     */
    private lateinit var cgiHost: String

    // Shortens the string so that its UTF-8 encoding roughly fits into [limit] bytes
    @JvmStatic
    fun String.cutTo(limit: Int): String {
        check(limit >= MAX_UTF8_BYTE_LENGTH) { "expect limit >= $MAX_UTF8_BYTE_LENGTH, but $limit" }
        // A UTF-8 character takes at most 4 bytes, so a string this short always fits; for limit
        // 100, any string of 25 or fewer chars is returned unchanged.
        if (length <= limit / MAX_UTF8_BYTE_LENGTH) {
            return this
        }

        // Every char encodes to at least one byte, so only the first limit chars can matter.
        val stringFromLimit = if (length > limit) substring(0, limit) else this
        val toBytes = stringFromLimit.toByteArray(charset = Charsets.UTF_8)
        // When the bytes still overflow, only the first limit-3 bytes are decoded; for limit 100
        // that is 97 bytes, and a character cut mid-sequence is decoded by the String constructor
        // rather than failing.
        return if (toBytes.size > limit) String(toBytes, 0, limit - MAX_UTF8_BYTE_LENGTH + 1, charset = Charsets.UTF_8) else stringFromLimit
    }

    fun <T> String.fromJson(classOfT: Class<T>): T {
        // Gson returns null for empty input, and that case is turned into an exception so callers
        // always get a non-null T.
        return gson.fromJson(this, classOfT) ?: throw JsonSyntaxException("empty")
    }

    fun generateSequence(): Long {
        return sequence.getAndIncrement().toLong()
    }

    fun generateSignature(appId: String, appKey: String, content: String): Map<String, String> {
        return mapOf(
            "AppId" to appId,
            "Signature" to AlgorithmUtil.toHexString(AlgorithmUtil.getHmacSha256(content, appKey))
        )
    }

    fun getServerTime(): Long {
        // Before any setServerTime call, the offset comes from the device's wall clock at class
        // load.
        return SystemClock.elapsedRealtime() / 1000 + serverTimeOffset
    }

    fun setEnvironment(env: String) {
        cgiHost = env
    }

    fun isNetworkConnected(context: Context): Boolean {
        // A missing service counts as not connected.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            networkCapabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
        } else {
            connectivityManager.activeNetworkInfo?.isAvailable ?: false
        }
    }

    fun isNetworkMetered(context: Context): Boolean {
        if (!isNetworkConnected(context)) {
            // A disconnected device reports metered.
            return true
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        return connectivityManager.isActiveNetworkMetered
    }

    @Throws(IOException::class)
    fun postRequest(url: String, headers: Map<String, String>, content: String, retryTime: Int = 0): String {
        val requestBody = content.toRequestBody("application/json; charset=utf-8".toMediaType())
        val requestBuilder = Request.Builder()
            .url(cgiHost + url)
            .post(requestBody)
        headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        val request = requestBuilder.build()

        // A new client is built for every call.
        val httpBuilder = OkHttpClient.Builder()
        // A retryTime of 0 or 1 adds no retry interceptor.
        if (retryTime > 1) {
            httpBuilder.addInterceptor(RetryInterceptor(retryTime))
        }
        val httpClient = httpBuilder.build()

        // Closes both the response and its body, and turns a null body into an IOException.
        return httpClient.newCall(request).execute().use { response ->
            response.body.use { body -> body?.string() ?: throw IOException("response.body() is null") }
        }
    }

    fun setServerTime(serverTime: Long) {
        // If the drift exceeds 1800 seconds, the signed difference is reported, and the offset is
        // still updated.
        if (abs(serverTime - System.currentTimeMillis() / 1000) > 1800) {
            ErrorReporter.instance.report(769, mapOf("extra1" to serverTime - System.currentTimeMillis() / 1000))
        }
        serverTimeOffset = serverTime - SystemClock.elapsedRealtime() / 1000
    }

    fun Any.toJson(): String {
        return gson.toJson(this)
    }
}
