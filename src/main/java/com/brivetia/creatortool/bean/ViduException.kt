/*
 * Pairs an error category code with an optional message resource id.
 */
package com.brivetia.creatortool.bean

class ViduException(
    val code: ViduExceptionCode,
    message: String? = null,
    val messageResId: Int? = null,
    cause: Throwable? = null
) : Exception(message, cause)
