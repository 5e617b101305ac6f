/*
 * Runs a callback when one shared call counter reaches exactly executeOnNth, and resets that
 * counter a delay after the latest call. A name and line taken from the stack key the main-looper
 * Handler that carries the pending reset.
 */
package com.brivetia.utils

import android.os.Handler
import android.os.Looper

object DebouncedRunner {

    private val pendingHandlers = mutableMapOf<String, Handler>() // 存储每条调用的延迟任务
    private val secondaryCache = mutableMapOf<String, Any>()
    private var callCount = 0 // 调用计数器

    /**
     * 获取调用方的唯一标识，基于调用堆栈生成
     */
    fun getCallerKey(): String {
        // Takes frame 4 of the current thread's stack trace, so the key depends on how deeply
        // debounce is called.
        val callerStack = Thread.currentThread().stackTrace[4]
        return "${callerStack.methodName}:${callerStack.lineNumber}"
    }

    /**
     * 防抖逻辑，默认执行的第2次调用
     */
    fun debounce(
        delayMillis: Long = 2000L,
        executeOnNth: Int = 2,
        runnable: () -> Unit
    ) {
        // One counter serves every key. With the defaults, two calls within 2000 ms run the
        // callback on the second call, and a third call before the reset does nothing because the
        // count is then 3.
        callCount++ // 更新调用次数
        val callerKey = getCallerKey() // 获取调用方标识

        // 获取或创建当前调用方的延迟任务 Handler
        val handler = pendingHandlers.getOrPut(callerKey) { Handler(Looper.getMainLooper()) }

        // 检查是否是第 N 次调用
        if (callCount == executeOnNth) {
            runnable.invoke() // 执行第 N 次调用的逻辑
            handler.removeCallbacksAndMessages(null) // 清除延迟任务
            pendingHandlers.remove(callerKey) // 从缓存中移除
        }

        // 每次调用时重新设置延迟任务
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // 延迟结束后重置状态
            resetState(callerKey)
        }, delayMillis)
    }

    /**
     * 重置状态，准备下一轮检测
     */
    private fun resetState(callerKey: String) {
        callCount = 0 // 重置调用计数器
        pendingHandlers.remove(callerKey) // 清除延迟任务
    }
}
