@file:JvmName("BaseResponses")

package response

import retrofit2.Response

/** The API's answer as its services declare it (retrofit's Response), read the way the callers read it. */
typealias BaseResponse<T> = Response<T>

fun Response<*>.isSuccess(): Boolean = isSuccessful

@get:JvmName("successOf")
val Response<*>.isSuccess: Boolean get() = isSuccessful

val <T> Response<T>.data: T? get() = body()

@JvmName("dataOf")
fun <T> Response<T>.getData(): T? = body()
