/*
 * Converts any throwable from a network call into a single ResponseException. Transport failures
 * get a CodeEnum code, the shared network_error text and isNetworkError set to true. HTTP errors
 * are decoded from their JSON error body into ErrorEntity and keep the server's code, message and
 * reason, with isNetworkError set to false. If reading or decoding that body throws, the result
 * falls back to the HTTP status code with the network text.
 */
package com.brivetia.network

import app.resources.StringResources
import com.brivetia.model.ErrorEntity
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.getDefaultJson
import retrofit2.HttpException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * 网络异常映射器。
 *
 * 把底层网络异常统一转换成业务层可用的 [ResponseException]。
 */
object NetworkExceptionMapper {

    /**
     * @param exception 网络层抛出的原始异常。
     * @return 统一的业务异常对象。
     */
    fun map(exception: Throwable): ResponseException {
        // Resolved before the when so every branch can share it. The successful HTTP decode path
        // ignores it and uses the server's message instead.
        val defaultMsg = AppInfoHelper.instance.application.getString(StringResources.network_error)
        return when (exception) {
            is UnknownHostException -> {
                ResponseException(CodeEnum.NO_NET_ERROR.code, defaultMsg, isNetworkError = true, originalException = exception)
            }
            is SocketTimeoutException -> {
                ResponseException(CodeEnum.TIME_OUT_ERROR.code, defaultMsg, isNetworkError = true, originalException = exception)
            }
            is ConnectException -> {
                ResponseException(CodeEnum.CONNECT_ERROR.code, defaultMsg, isNetworkError = true, originalException = exception)
            }
            is SSLHandshakeException -> {
                ResponseException(CodeEnum.SSL_ERROR.code, defaultMsg, isNetworkError = true, originalException = exception)
            }
            is ProtocolException -> {
                ResponseException(CodeEnum.SYSTEM_ERROR.code, defaultMsg, isNetworkError = true, originalException = exception)
            }
            is HttpException -> {
                try {
                    // errorBody().string() reads and closes the OkHttp body, so the error body can
                    // only be read this once.
                    val response = exception.response()
                    val responseBody = response?.errorBody()
                    val errorJson = responseBody?.string()
                    // If the response, body or text is null, errorEntity stays null. The result
                    // then has code -1, a null msg and a null reason, while isNetworkError is
                    // still false.
                    val errorEntity = if (response != null && responseBody != null && errorJson != null) {
                        // Malformed or non-matching JSON makes decodeFromString throw, and the
                        // catch below handles it.
                        getDefaultJson().decodeFromString<ErrorEntity>(errorJson)
                    } else {
                        null
                    }
                    ResponseException(
                        code = errorEntity?.code ?: -1,
                        msg = errorEntity?.message,
                        reason = errorEntity?.reason,
                        isNetworkError = false,
                        originalException = exception
                    )
                } catch (e: Exception) {
                    // Fallback example: a 502 response with an HTML body fails to decode and
                    // becomes code 502 with the network_error text and isNetworkError set to true.
                    e.printStackTrace()
                    ResponseException(
                        code = exception.code(),
                        msg = defaultMsg,
                        isNetworkError = true,
                        originalException = exception
                    )
                }
            }
            else -> {
                // Every other throwable, including ones that are not IO errors, becomes
                // CodeEnum.UNKNOWN with the default text.
                ResponseException(CodeEnum.UNKNOWN.code, defaultMsg, isNetworkError = true, originalException = exception)
            }
        }
    }
}
