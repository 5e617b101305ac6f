/*
 * Cancels at most one OkHttp call whose request tag equals the given tag, searching running calls
 * before queued ones and returning at the first match.
 */
package BriviLix

import okhttp3.OkHttpClient

object CallCanceller {

    @JvmStatic
    fun cancelByTag(client: OkHttpClient, tag: Any) {
        val dispatcher = client.dispatcher

        // 检查活动队列
        for (call in dispatcher.runningCalls()) {
            if (tag == call.request().tag()) {
                call.cancel()
                return
            }
        }

        // 检查等待队列
        for (call in dispatcher.queuedCalls()) {
            if (tag == call.request().tag()) {
                call.cancel()
                return
            }
        }
    }
}
