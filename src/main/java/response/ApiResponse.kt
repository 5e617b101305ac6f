package response

import okhttp3.Headers
import okhttp3.ResponseBody

/**
 * One answer of the backend as the repositories hand it on: the HTTP status, the decoded body and
 * the headers (the trace id travels in them).
 */
class ApiResponse<T>(
    val code: Int,
    val data: T?,
    val message: String?,
    val headers: Headers,
    val errorBody: ResponseBody? = null
) {
    val body: T? get() = data

    val isSuccess: Boolean get() = code in 200..299

    val isSuccessful: Boolean get() = isSuccess

    companion object {
        fun <T> success(data: T, headers: Headers = Headers.headersOf()): ApiResponse<T> =
            ApiResponse(200, data, "OK", headers)

        fun <T> error(code: Int, errorBody: ResponseBody?): ApiResponse<T> =
            ApiResponse(code, null, null, Headers.headersOf(), errorBody)
    }
}
