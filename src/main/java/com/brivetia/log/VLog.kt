/*
 * Wraps TDLog and TDDiag behind one logging object, and init must run before anything else is
 * used. init points TDLog at an xlog folder under the app's external files directory, then starts
 * TDDiag with TDLog's logger and the LogConstant values. The untagged log methods add the caller's
 * file and line and use the tag "VLog". The tagged methods split the text with splitToChunks at
 * 3072 and send each chunk to TDLog. The upload methods ask TDDiag to send logs that fall in a
 * time window.
 */
package com.brivetia.log

import textutil.splitToChunks
import android.content.Context
import com.tencent.tddiag.TDDiag
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.UploadParam
import com.tencent.tddiag.logger.TDLog
import com.tencent.tddiag.logger.TDLogConfig

object VLog {

    /**
     * Set only by init; because it is lateinit, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logPath: String

    /**
     * A null message prints as "null", since Kotlin's Any?.toString() handles null.
     */
    fun d(message: Any?) {
        d("VLog", callerInfo() + " " + message.toString())
    }

    fun e(message: Any?) {
        e("VLog", callerInfo() + " " + message.toString())
    }

    fun i(message: Any?) {
        i("VLog", callerInfo() + " " + message.toString())
    }

    fun v(message: Any?) {
        v("VLog", callerInfo() + " " + message.toString())
    }

    fun w(message: Any?) {
        w("VLog", callerInfo() + " " + message.toString())
    }

    /**
     * Each chunk becomes its own TDLog entry with the same tag, so a long message shows up as
     * several entries in a row.
     */
    fun d(tag: String, message: Any?) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.d(tag, it) }
    }

    fun e(tag: String, message: Any?) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.e(tag, it) }
    }

    fun i(tag: String, message: Any?) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.i(tag, it) }
    }

    fun v(tag: String, message: Any?) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.v(tag, it) }
    }

    fun w(tag: String, message: Any?) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.w(tag, it) }
    }

    fun d(tag: String, message: Any?, e: Throwable) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.d(tag, it, e) }
    }

    fun e(tag: String, message: Any?, e: Throwable) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.e(tag, it, e) }
    }

    fun i(tag: String, message: Any?, e: Throwable) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.i(tag, it, e) }
    }

    fun v(tag: String, message: Any?, e: Throwable) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.v(tag, it, e) }
    }

    fun w(tag: String, message: Any?, e: Throwable) {
        message.toString().splitToChunks(limitPerLine = 3072).forEach { TDLog.w(tag, it, e) }
    }

    fun callerInfo(): String {

        // Skips native frames, Thread's own getStackTrace frame and every VLog frame, so the first
        // frame left is the code that called VLog; first() throws NoSuchElementException if no
        // frame matches.
        val element = Thread.currentThread().stackTrace.first {
            !it.isNativeMethod &&
                    it.className != Thread::class.java.name &&
                    it.className != VLog::class.java.name
        }

        // Gives a string such as "(LoginActivity.kt:42)".
        return "(${element.fileName}:${element.lineNumber})"
    }

    fun flushLog() {
        TDLog.flushLog()
    }

    fun init(context: Context, deviceId: String) {
        val logPath = context.getExternalFilesDir(null)?.path + "/xlog"
        this.logPath = logPath
        // A debuggable build logs at level 1 and to the console; any other build logs at level 2
        // with no console output.
        val debuggable = isDebuggable(context)
        TDLog.initialize(
            context, TDLogConfig.Builder(context)
                .setLogPath(logPath)
                .setLogLevel(if (debuggable) 1 else 2)
                .setConsoleLog(debuggable)
                .build()
        )
        // Runs after TDLog.initialize because it takes TDLog.getLogImpl() as its logger adapter.
        TDDiag.initialize(
            context, TDDiagConfig.Builder()
                .setAppId(LogConstant.BUGLY_APP_ID)
                .setAppKey(LogConstant.BUGLY_APP_KEY)
                .setEnvironment(LogConstant.BUGLY_HOST_TYPE)
                .setLoggerAdapter(TDLog.getLogImpl())
                .setImportantLabels("crash")
                .build()
        )
        TDDiag.setUserId(deviceId)
    }

    fun syncConfig() {
        // Any exception from syncConfig is caught and dropped, so a failed sync has no effect on
        // the caller.
        runCatching {
            TDDiag.syncConfig(true)
        }
    }


    fun uploadLog(label: String, start: Long, end: Long) {
        TDDiag.upload(
            UploadParam(label)
                .setTimestamp(start, end)
                .setIncludeCache()
                .setSaveSync(true)
        )
    }

    fun uploadLogRecent(label: String, seconds: Long) {
        // Timestamps are in seconds; with now = 5000 and seconds = 600, the window is 4400 to
        // 5000.
        val now = System.currentTimeMillis() / 1000
        uploadLog(label, now - seconds, now)
    }

    fun isDebuggable(context: Context): Boolean {
        return try {
            val appInfo = context.applicationInfo
            // 2 == ApplicationInfo.FLAG_DEBUGGABLE
            appInfo.flags and 2 != 0
        } catch (e: Exception) {
            false
        }
    }
}
