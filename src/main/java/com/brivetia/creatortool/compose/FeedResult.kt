/*
 * Feed states: loading, idle, success with untyped items, error with optional message.
 */
package com.brivetia.creatortool.compose

sealed class FeedResult {
    object Loading : FeedResult()
    data class Success(val feedItems: List<*>) : FeedResult()
    data class Error(val errorMessage: String?) : FeedResult()
    object Idle : FeedResult()
}
