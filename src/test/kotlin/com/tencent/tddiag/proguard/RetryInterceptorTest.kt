package com.tencent.tddiag.proguard

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The diagnosis uploads' retry: an I/O failure is tried again, up to maxRetries attempts in all. */
@RunWith(RobolectricTestRunner::class)
class RetryInterceptorTest {
    private var calls = 0

    /** The call through [RetryInterceptor], with a network that fails its first [failures] attempts. */
    private fun call(maxRetries: Int, failures: Int): String {
        val client = OkHttpClient.Builder().addInterceptor(RetryInterceptor(maxRetries)).addInterceptor { chain ->
            if (++calls <= failures) throw IOException("connection reset")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("ok".toResponseBody()).build()
        }.build()
        return client.newCall(Request.Builder().url("http://localhost/upload").build()).execute().use { it.body!!.string() }
    }

    @Test
    fun failedAttemptIsRetriedAndTheLastFailureIsThrown() {
        assertEquals("ok", call(maxRetries = 2, failures = 1))
        assertEquals(2, calls)
        calls = 0
        assertThrows(IOException::class.java) { call(maxRetries = 2, failures = 2) }
        assertEquals(2, calls)
    }
}
