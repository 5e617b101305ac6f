package com.brivetia.network

/**
 * 网络错误类
 * @param code 错误码
 * @param msg 错误信息
 * @param reason 错误原因
 * @param isNetworkError 是否是网络错误
 * @param originalException 异常信息
 */
data class ResponseException(
    val code: Int = -1,
    val msg: String? = "",
    val reason: String? = "",
    val isNetworkError: Boolean = false,
    val originalException: Throwable?
) : Exception(msg, originalException) {
    /** Never null, so it can go where a text is required. */
    override val message: String get() = msg.orEmpty()
    val errorCode: Int get() = code
    val errorMessage: String? get() = msg
    /** The backend's reason, e.g. "AuthCodeInvalid"; the message mappers key on it. */
    val errorType: String? get() = reason
    val hasMessage: Boolean get() = !msg.isNullOrEmpty()

    fun code(): Int = code
    fun message(): String? = msg
    fun errorCode(): Int = code
    fun errorMessage(): String? = msg
    /** The backend answered (any error but a failed connection). */
    fun isBusinessError(): Boolean = !isNetworkError
}
