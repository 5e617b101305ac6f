/*
 * Retries an OkHttp call on IOException with a linearly growing sleep, blocking the calling thread
 * between attempts.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.util.LogUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

internal class RetryInterceptor(private val maxRetries: Int) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    var retryCount = 0
    while (true) {
      try {
        if (retryCount > 0) {
          val interval = retryCount * 5000L
          LogUtil.i("tddiag.retry", "retry $retryCount for ${request.url} in ${interval}ms")
          Thread.sleep(interval)
        }
        return chain.proceed(request)
      } catch (ioe: IOException) {
        // maxRetries counts all attempts: with 3, waits of 5 s then 10 s come before the last
        // error is rethrown.
        if (++retryCount >= maxRetries) {
          throw ioe
        }
      }
    }
  }
}
