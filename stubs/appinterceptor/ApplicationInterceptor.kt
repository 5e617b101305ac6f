/*
 * Stand-in for the HTTP inspector interceptor that the app adds with its Application (a debugging
 * library no registry here serves): every call passes through unchanged.
 */
package appinterceptor

import android.app.Application
import okhttp3.Interceptor
import okhttp3.Response

class ApplicationInterceptor(private val application: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
