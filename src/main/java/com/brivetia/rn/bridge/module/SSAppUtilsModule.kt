/*
 * Gives React Native JavaScript access to the clipboard, process exit, native logging, crash
 * reporting and analytics events. Methods that take a promise run their body through safeExecute
 * or safeExecuteVoid from BaseRnModule and pass an operation label with it. safeExecute is used
 * where the block's last expression is a value to return, and safeExecuteVoid where nothing is
 * returned. The four log methods take no promise and write straight to VLog with an 【RN】 prefix,
 * so lines that come from JavaScript can be told apart.
 */
package com.brivetia.rn.bridge.module

import android.os.Process

import app.crash.BuglyReporter

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.brivetia.log.VLog
import com.brivetia.rn.bridge.BaseRnModule
import com.brivetia.utils.ClipboardHelper

import com.facebook.react.module.annotations.ReactModule

import org.json.JSONObject

import analytics.Analytics

@ReactModule(name = "SSAppUtilsModule")
internal class SSAppUtilsModule(reactContext: ReactApplicationContext) : BaseRnModule(reactContext) {

    companion object {
        private const val TOAST_SHORT = 0
        private const val TOAST_LONG = 1
        const val NAME = "SSAppUtilsModule"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * 复制文本到剪贴板
     * @param text 文本内容
     * @param promise Promise
     */
    @ReactMethod
    fun copyToClipboard(text: String, promise: Promise) {
        safeExecuteVoid(promise, "copyToClipboard") {
            // Only the first 50 characters are logged. This call resolves to a one-argument
            // logDebug overload, not the two-argument bridge method defined below.
            logDebug("已复制到剪贴板: ${text.take(50)}...")
            ClipboardHelper.copyText(text)
        }
    }

    /**
     * 退出应用
     * @param promise Promise
     */
    @ReactMethod
    fun exitApp(promise: Promise) {
        safeExecuteVoid(promise, "copyToClipboard") {
            logDebug("退出应用")
            // 退出整个应用（杀死进程，注意不是关闭单个Activity）
            Process.killProcess(Process.myPid())
        }
    }

    // ==================== 剪贴板操作 ====================

    /**
     * 读取剪贴板文本内容
     * @param promise Promise
     */
    @ReactMethod
    fun getClipboardText(promise: Promise) {
        safeExecute(promise, "getClipboardText") {
            // The text, as the last expression of the block, is the value handed back through
            // safeExecute.
            val text = ClipboardHelper.getText()
            logDebug("读取剪贴板: ${text.take(50)}...")
            text
        }
    }

    // ==================== 日志输出 ====================

    /**
     * 输出调试日志
     * @param tag 日志标签
     * @param message 日志内容
     */
    @ReactMethod
    fun logDebug(tag: String, message: String) {
        // The tag comes from the JavaScript caller. The message only gains the 【RN】 prefix.
        VLog.d(tag, "【RN】$message")
    }

    /**
     * 输出错误日志
     * @param tag 日志标签
     * @param message 日志内容
     */
    @ReactMethod
    fun logError(tag: String, message: String, map: ReadableMap?) {
        // extra stays empty when map is null or toHashMap throws, so the message is still logged
        // without it.
        var extra = ""
        if (map != null) {
            try {
                // For example, a map {code: "E1"} becomes "{code=E1}", giving the line
                // "【RN】message {code=E1}".
                extra = map.toHashMap().toString()
            } catch (e: Exception) {
                // 附加信息读取失败时忽略
            }
        }
        VLog.e(tag, "【RN】$message $extra")
    }

    /**
     * 输出信息日志
     * @param tag 日志标签
     * @param message 日志内容
     */
    @ReactMethod
    fun logInfo(tag: String, message: String) {
        VLog.i(tag, "【RN】$message")
    }

    /**
     * 输出警告日志
     * @param tag 日志标签
     * @param message 日志内容
     */
    @ReactMethod
    fun logWarn(tag: String, message: String) {
        VLog.w(tag, "【RN】$message")
    }

    // ==================== 错误上报 ====================

    /**
     * 上报错误
     * @param error 错误信息
     * @param promise Promise
     */
    @ReactMethod
    fun reportError(error: String, promise: Promise) {
        safeExecuteVoid(promise, "reportError") {
            // The error string serves both as the exception message and as the reported message.
            // The exception is built here, so its stack trace points into this bridge method.
            val exception = Exception(error)
            BuglyReporter.reportCaughtException(Thread.currentThread(), exception, error, null, false)
        }
    }

    /**
     * 输出日志
     * @param message 日志内容
     * @param promise Promise
     */
    @ReactMethod
    fun reportLog(message: String, promise: Promise) {
        safeExecuteVoid(promise, "reportLog") {
            // This goes through the one-argument logDebug overload, so unlike logDebug(tag,
            // message), no tag is taken from JavaScript.
            logDebug(message)
        }
    }

    /**
     * 上报埋点事件
     *
     * @param eventName 事件名称
     * @param args 事件参数（可选）
     * @param promise Promise
     */
    @ReactMethod
    fun trackEvent(eventName: String, args: ReadableMap?, promise: Promise) {
        safeExecuteVoid(promise, "trackEvent") {
            // A blank or whitespace-only name throws IllegalArgumentException inside the block,
            // and nothing is sent to Analytics.
            require(!eventName.isBlank()) { "事件名不能为空" }

            // 将 ReadableMap 转换为 JSONObject
            val jsonObject = JSONObject()
            // A null args gives an empty JSONObject, and entries with null values are dropped. For
            // example, {a: "x", b: null} sends only a.
            args?.toHashMap()
                ?.filterValues { it != null }
                ?.forEach { (key, value) ->
                    jsonObject.put(key, value ?: JSONObject.NULL)
                }

            // The debug line after this is written only if trackEvent returns without throwing.
            Analytics.trackEvent(eventName, jsonObject)
            logDebug("埋点已上报: $eventName")
        }
    }
}
