package com.brivetia.network

/**
 * Codes of failures that happen before the backend answers, kept apart from the backend's own
 * error codes.
 */
enum class CodeEnum(val code: Int) {
    UNKNOWN(1000),
    SYSTEM_ERROR(1001),
    NO_NET_ERROR(1002),
    CONNECT_ERROR(1003),
    SSL_ERROR(1005),
    TIME_OUT_ERROR(1006)
}
