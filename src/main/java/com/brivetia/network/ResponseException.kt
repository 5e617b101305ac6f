package com.brivetia.network

/**
 * 网络错误类
 * @param code 错误码
 * @param msg 错误信息
 * @param reason 错误原因
 * @param isNetworkError 是否是网络错误
 * @param throwable 异常信息
 */
data class ResponseException(
    val code: Int = -1,
    val msg: String? = "",
    val reason: String? = "",
    val isNetworkError: Boolean = false,
    val throwable: Throwable?
) : Exception(msg, throwable)
