package com.brivetia.utils

import android.os.Handler
import android.os.Looper

/**
 * 基于调用栈自动生成 Key 的防抖工具类
 * 支持在无 Application Context 的类中使用
 * 也支持在 Activity/Fragment 中使用
 */
object Debouncer {
    private val handlers = mutableMapOf<String, Any>() // Key -> Handler

    /**
     * 防抖调用：每次调用会重置计时器
     * @param delayMillis 延迟时间（毫秒）
     * @param runnable 任务
     */
    fun debounce(delayMillis: Long, runnable: () -> Unit) {
        val callerKey = callerKey()
        val handler = handlers.getOrPut(callerKey) {
            Handler(Looper.getMainLooper())
        } as Handler

        // Passing null removes every pending task on this handler. Only the last call made within
        // delayMillis runs.
        handler.removeCallbacksAndMessages(null) // 清除该 Key 下所有任务
        handler.postDelayed(callerKey@{
            runnable()
            handlers.remove(callerKey) // 执行完清除
        }, delayMillis)
    }

    /**
     * 获取调用点标识（方法名 + 行号）
     */
    private fun callerKey(): String {
        // 取本对象自身栈帧之后的第一帧作为调用点
        val ownName = Debouncer::class.java.name
        val caller = Thread.currentThread().stackTrace
            .dropWhile { it.className != ownName }
            .first { it.className != ownName }
        // Calls from the same method and line share one key and cancel each other. Calls from
        // different lines debounce independently.
        return "${caller.methodName}:${caller.lineNumber}"
    }
}
