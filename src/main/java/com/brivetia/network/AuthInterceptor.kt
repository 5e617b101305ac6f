/*
 * Rebuilds each outgoing request's headers before passing it on. When UserSession reports a login,
 * it sets Authorization to Bearer plus the session token, replacing any existing value, and then
 * appends the default headers.
 */
package com.brivetia.network

import com.brivetia.utils.UserSession
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 为请求添加登录令牌和默认 Headers
 * @param defaultHeaders 附加到请求上的默认（公共）Headers，可为 null
 */
class AuthInterceptor(private val defaultHeaders: Headers?) :
        Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val builder: Headers.Builder = originalRequest.headers.newBuilder()

        if (UserSession.hasUserLogin()) {
            builder.set(
                    "Authorization", "Bearer " + UserSession.getUserLogin()?.token
            )
        }

        // addAll appends rather than replaces, so a default header whose name the request already
        // carries is sent twice.
        defaultHeaders?.let { builder.addAll(defaultHeaders) }

        val newRequest =
                originalRequest.newBuilder().headers(builder.build()).build()
        return chain.proceed(newRequest)
    }
}
