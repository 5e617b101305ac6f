/*
 * Watches every response after the request has run, and acts only on 401 and 400. For a 401, it
 * acts only while a user is logged in: it logs the user out, deletes all template download
 * records, and sends the unauthorized callback through ActionThrottler. For a 400, it reads the
 * body, decodes it as an ErrorEntity, and sends the user-blocked callback through ActionThrottler
 * when the reason is "UserBlocked". Both callbacks live in the companion object, so every
 * interceptor instance shares them. Callers set or clear them at any time, and a callback that is
 * null is skipped.
 */
package com.brivetia.network

import com.brivetia.model.ErrorEntity
import com.brivetia.roomdb.repository.TemplateDownloadRepository
import com.brivetia.utils.ActionThrottler
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.MainThreadHelper
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.getDefaultJson
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 全局错误拦截器
 */
class ErrorInterceptor : Interceptor {
    
    /**
     * Each setter replaces the earlier callback, so only one handler per event is active at a
     * time.
     */
    companion object {
        private var userBlockedCallback: (() -> Unit)? = null
        private var unauthorizedCallback: (() -> Unit)? = null
        
        fun setUserBlockedCallback(callback: () -> Unit) {
            userBlockedCallback = callback
        }
        
        fun clearUserBlockedCallback() {
            userBlockedCallback = null
        }
        
        private fun invokeUserBlockedCallback() {
            userBlockedCallback?.invoke()
        }
        
        fun setUnauthorizedCallback(callback: () -> Unit) {
            unauthorizedCallback = callback
        }
        
        fun clearUnauthorizedCallback() {
            unauthorizedCallback = null
        }
        
        private fun invokeUnauthorizedCallback() {
            unauthorizedCallback?.invoke()
        }
        
        /**
         * The callback is passed to MainThreadHelper.runOnMain instead of being invoked on the
         * network thread that runs intercept.
         */
        private fun handleUnauthorized() {
            MainThreadHelper.runOnMain {
                invokeUnauthorizedCallback()
            }
        }
        
        private fun handleUserBlocked() {
            MainThreadHelper.runOnMain {
                invokeUserBlockedCallback()
            }
        }
    }
    
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        
        // Any other status code returns the original response unchanged.
        when (response.code) {
            401 -> {
                // Token 过期或未授权
                // 只有在用户已登录的情况下才处理 401
                if (UserSessionStore.hasUserLogin()) {
                    // 清除用户登录状态
                    UserSessionStore.logout()
                    // 删除所有模板下载任务记录
                    TemplateDownloadRepository.getInstance(AppInfoHelper.getApplication())
                        .deleteAllRecordsAsync()
                    // 触发未授权回调
                    ActionThrottler.throttle { handleUnauthorized() }
                }
            }
            400 -> {
                // Declared outside the try, so a body that was read before JSON decoding failed is
                // still put back into the response.
                var collectBody: String? = null
                // 检查是否为用户被封禁错误
                try {
                    val responseBody = response.body
                    // string() consumes the body stream. After this call, the original response
                    // body cannot be read again downstream.
                    collectBody = responseBody?.string()

                    if (!collectBody.isNullOrEmpty()) {
                        val json = getDefaultJson()
                        val error = json.decodeFromString(
                            ErrorEntity.serializer(),
                            collectBody
                        )
                        // Only this reason is handled here. Every 400 goes on in the rebuilt
                        // response, since the body above is already read.
                        if (error.reason == "UserBlocked") {
                            ActionThrottler.throttle { handleUserBlocked() }
                        }
                    }
                } catch (e: Exception) {
                    // A read or decode failure is only printed, and the 400 response is still
                    // returned.
                    e.printStackTrace()
                }

                // 重新构建 response，因为 body 已被读取
                if (collectBody != null) {
                    // This runs only when a body was read. If the body was null, the original
                    // response is returned instead.
                    return response.newBuilder()
                        .body(ResponseBody.create(response.body?.contentType(), collectBody))
                        .build()
                }
            }
        }
        
        return response
    }
}
