package com.brivetia.network

import kotlinx.coroutines.flow.Flow

/** Hands this request's failure to [block]; a request that succeeds hands on nothing. */
suspend fun <T> Flow<T>.handleError(block: (ResponseException) -> Unit) = onResponseFailure(block).collect {}

/** Hands this request's answer to [block]. */
suspend fun <T> Flow<T>.handleSuccess(block: (T) -> Unit) = collectWithBlock(block)
