package com.brivetia.network

/**
 * What a screen is shown of a request: still loading, failed with the server's (or -1 for a local)
 * code and message, or done with its value. The welcome-credit view model knows it as ResultState.
 */
sealed class NetworkResult<out T> {
    class Loading<out T> : NetworkResult<T>()
    class Error(val code: Int, val message: String) : NetworkResult<Nothing>()
    class Success<out T>(val value: T) : NetworkResult<T>()
}
