/*
 * Wraps Retrofit calls in cold flows that run on Dispatchers.IO and emit one value per collection.
 * Each builder catches any failure, prints its stack trace and rethrows the result of
 * NetworkExceptionMapper.map, so collectors see mapped exceptions. A non-2xx Response is first
 * turned into HttpException so that it takes the same path. onResponseFailure is meant to be
 * chained after these builders to receive the mapped exception.
 */
package com.brivetia.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Headers
import retrofit2.HttpException
import retrofit2.Response
import response.ApiResponse

/**
 * Casts whatever reached catch to ResponseException before calling block, and the flow then
 * completes without rethrowing unless block throws.
 */
inline fun <T> Flow<T>.onResponseFailure(crossinline block: (ResponseException) -> Unit): Flow<T> =
    catch { e -> block(e as ResponseException) }


fun <T : Any> requestBodyFlow(requestBlock: suspend FlowCollector<T>.() -> Response<T>): Flow<T> = flow {
    try {
        val response = requestBlock()
        if (response.isSuccessful) {
            emit(response.body()!!)
        } else {
            // Thrown inside the try so that the catch below maps it like any network error.
            throw HttpException(response)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throw NetworkExceptionMapper.map(e)
    }
}.flowOn(Dispatchers.IO)

/**
 * A call declared to return Response<T> comes back as an [ApiResponse] holding its status, body and
 * headers; a non-2xx status is thrown as HttpException and reaches onResponseFailure mapped.
 */
fun <T> requestResponseFlow(requestBlock: suspend () -> Response<T>): Flow<ApiResponse<T>> = flow {
    val response = try {
        requestBlock()
    } catch (e: Throwable) {
        e.printStackTrace()
        throw NetworkExceptionMapper.map(e)
    }
    // Mapped here directly because this throw sits outside the try.
    if (!response.isSuccessful) throw NetworkExceptionMapper.map(HttpException(response))
    emit(ApiResponse(response.code(), response.body(), response.message(), response.headers(), response.errorBody()))
}.flowOn(Dispatchers.IO)

fun <T> requestFlow(requestBlock:  suspend () -> T): Flow<T> = flow {
    try {
        val body = requestBlock()
        emit(body)
    }catch (e: Throwable) {
        e.printStackTrace()
        throw NetworkExceptionMapper.map(e)
    }
}.flowOn(Dispatchers.IO)

fun <T : Any> requestWithHeadersFlow(
    request: suspend FlowCollector<T?>.() -> Response<T>,
    transform: (T, Headers) -> T?
): Flow<T?> = flow {
    try {
        val response = request()
        if (response.isSuccessful) {
            val body = response.body()!!
            val headers = response.headers()
            // transform may return null, and that null is emitted as is.
            val modifiedBody: T? = transform(body, headers)
            emit(modifiedBody)
        } else {
            throw retrofit2.HttpException(response)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throw NetworkExceptionMapper.map(e)
    }
}.flowOn(Dispatchers.IO)

/**
 * Collects the flow and passes every value to block in order.
 */
suspend inline fun <T> Flow<T>.collectWithBlock(crossinline block: (T) -> Unit) {
    this.collect { value -> block(value) }
}
