/*
 * Logs each OkHttp call as two framed text blocks: one for the request before it is sent, and one
 * for the response after it comes back, including the time spent between them. Both blocks use the
 * same header masking from the companion object. Bodies are printed in full only for text types
 * and for JSON, XML or form-encoded application types; any other body is shown only as its length.
 * The response is returned to the chain after logging.
 */
package com.brivetia.network

import com.brivetia.log.VLog
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class ApiLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // ============================= 1. 打印请求信息 =============================
        val request = chain.request()
        val requestBody = request.body
        val requestLog = buildString {
            appendLine("┌─────── Request ───────")
            appendLine("│ URL: ${request.url}")
            appendLine("│ Method: ${request.method}")
            request.headers.forEach { (key, value) ->
                appendLine("│ $key: ${headerValue(key, value)}")
            }

            // The body is written into a separate Buffer so its text can be read out for the log
            // without reading the body object itself.
            requestBody?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)

                // Uses the charset named in the content type and falls back to UTF-8 when there is
                // no content type or no charset parameter.
                val charset = body.contentType()?.charset(utf8Charset) ?: utf8Charset
                val contentType = body.contentType()?.type?.lowercase()

                when {
                    contentType == "text" -> appendLine("│ Body: ${buffer.readString(charset)}")

                    contentType == "application" && body.contentType()?.subtype?.lowercase()
                        .let { it == "json" || it == "xml" || it == "x-www-form-urlencoded" } ->
                        appendLine("│ Body: ${buffer.readString(charset)}")

                    else -> appendLine("│ Body: size=${body.contentLength()}")
                }
            }
            appendLine("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        }
        VLog.d("API", requestLog)

        // ============================= 2. 执行请求 + 计算耗时 =============================
        val startTime = System.nanoTime()
        val response = chain.proceed(request)
        val endTime = System.nanoTime()

        // The difference in nanoseconds is divided as a Double, so 12_345_678 ns is logged as
        // 12.345678 ms.
        val durationMs = (endTime - startTime) / 1e6
        // ============================= 3. 打印响应信息 =============================
        val responseBody = response.body
        val responseLog = buildString {
            appendLine("┌─────── Response ──────")
            appendLine("│ URL: ${response.request.url}")
            appendLine("│ Status: ${response.code} ${response.message}")
            appendLine("│ Time: $durationMs ms")
            response.headers.forEach { (key, value) ->
                appendLine("│ $key: ${headerValue(key, value)}")
            }

            responseBody?.let { body ->
                val source = body.source()
                // Asks the source to load the whole body into its buffer so it can be logged
                // before the caller reads it.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer

                val charset = body.contentType()?.charset(utf8Charset) ?: utf8Charset
                val contentType = body.contentType()?.type?.lowercase()

                when {
                    // Reads from a clone so the source's own buffer keeps every byte and the
                    // caller can still consume the body.
                    contentType == "text" -> appendLine("│ Body: ${buffer.clone().readString(charset)}")

                    contentType == "application" && body.contentType()?.subtype?.lowercase()
                        .let { it == "json" || it == "xml" || it == "x-www-form-urlencoded" } ->
                        appendLine("│ Body: ${buffer.clone().readString(charset)}")

                    else -> appendLine("│ Body: size=${body.contentLength()}")
                }
            }
            appendLine("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        }
        // isSuccessful covers only 2xx codes, so redirects and errors are sent to VLog.e.
        if (response.isSuccessful) {
            VLog.d("API", responseLog)
        } else {
            VLog.e("API", responseLog)
        }
        return response
    }

    companion object {
        @JvmField
        val utf8Charset: Charset = StandardCharsets.UTF_8

        /**
         * Names are stored in lower case and matched against the lowercased header name, so
         * "Authorization" and "authorization" are both masked.
         */
        private val redactedHeaders = setOf("authorization", "proxy-authorization", "cookie", "set-cookie")

        private fun headerValue(name: String, value: String): String =
            if (name.lowercase() in redactedHeaders) "██" else value
    }
}
