/*
 * Routes SDK logs to an app-supplied LoggerAdapter. Debug logs are discarded, info logs are
 * dropped when no adapter is set, and errors fall back to android Log.e when no adapter is set.
 */
package com.tencent.tddiag.util

import android.util.Log
import com.tencent.tddiag.protocol.LoggerAdapter

internal object LogUtil {
    private var loggerAdapter: LoggerAdapter? = null

    fun d(tag: String, msg: String) {
    }

    fun i(tag: String, msg: String) {
        loggerAdapter?.let { it.printDiagnoseLog(tag, msg, null) }
    }

    fun e(tag: String, msg: String, tr:Throwable) {
        loggerAdapter?.let { it.printDiagnoseLog(tag, msg, tr) } ?: Log.e(tag, msg, tr)
    }

    fun setLoggerAdapter(adapter: LoggerAdapter?) {
        loggerAdapter = adapter
    }
}
