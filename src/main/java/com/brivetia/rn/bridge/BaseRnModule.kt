/*
 * Gives React Native bridge modules shared plumbing: emitting events to JavaScript, settling a
 * Promise from a block's result or failure, and converting JSON and Kotlin maps and lists into
 * WritableMap and WritableArray. safeExecute and safeExecuteVoid run a block, resolve with a
 * converted value and send any Exception to handleError, which logs and rejects with an error
 * code. All logging goes through VLog under getLogTag, so overriding the tag changes it
 * everywhere.
 */
package com.brivetia.rn.bridge

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.brivetia.log.VLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * RN Bridge 模块基类
 * 提供常量定义支持、错误处理和日志记录
 */
abstract class BaseRnModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(
    reactContext
) {
    
    /**
     * These codes are passed as the first argument of promise.reject, so JavaScript can branch on
     * error.code. handleError defaults to EXECUTION_FAILED and rejectInvalidParams uses
     * INVALID_PARAMS.
     */
    companion object {
        private const val TAG = "BaseRnModule"

        // 常用错误码
        const val ERROR_CODE_INVALID_PARAMS = "ERROR_INVALID_PARAMS"
        const val ERROR_CODE_NULL_CONTEXT = "ERROR_NULL_CONTEXT"
        const val ERROR_CODE_EXECUTION_FAILED = "ERROR_EXECUTION_FAILED"
        const val ERROR_CODE_UNKNOWN = "ERROR_UNKNOWN"
    }

    /**
     * 获取当前类的日志标签
     * 子类可重写此方法以提供自定义的日志标签
     * @return 日志标签字符串
     */
    open fun getLogTag(): String {
        // name is the name this module registers with the bridge, so by default the logs carry the
        // name JavaScript uses for the module.
        return name
    }

    /**
     * 发送事件到 RN 层
     * @param eventName 事件名称
     * @param params 事件参数（可选）
     */
    fun sendEvent(eventName: String, params: WritableMap? = null) {
        try {
            // Without an active React instance there is no JS module to emit through, so the event
            // is dropped with a warning rather than queued.
            if (!reactContext.hasActiveReactInstance()) {
                logWarning("ReactContext 未激活，无法发送事件: $eventName")
                return
            }

            // JavaScript listeners subscribed to eventName receive params. Any exception is caught
            // below and only logged.
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit(eventName, params)

            logDebug("成功发送事件到 RN: $eventName")
        } catch (e: Exception) {
            logError("发送事件失败: $eventName", e)
        }
    }

    /**
     * 发送带消息的事件到 RN 层
     * @param eventName 事件名称
     * @param message 消息内容
     */
    fun sendEvent(eventName: String, message: String) {
        // The JavaScript listener receives an object shaped like {message: "..."}.
        val params = Arguments.createMap().apply {
            putString("message", message)
        }
        sendEvent(eventName, params)
    }

    /**
     * 创建常量映射
     * @param builder 构建函数
     * @return 常量映射
     */
    fun createConstants(builder: MutableMap<String, Any?>.() -> Unit): Map<String, Any?> {
        // The builder runs against a fresh mutable map, so createConstants { put("VERSION", 2) }
        // returns a map that holds only VERSION to 2.
        return mutableMapOf<String, Any?>().apply(builder)
    }

    /**
     * 合并多个常量映射
     * 当存在重复键时，后面的覆盖前面的
     * @param maps 要合并的映射列表
     * @return 合并后的常量映射
     */
    fun mergeConstants(vararg maps: Map<String, Any?>): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        maps.forEach { map -> result.putAll(map) }
        return result
    }

    /**
     * 安全执行操作，自动处理异常和错误
     * @param promise RN Promise 对象
     * @param methodName 操作名称
     * @param block 要执行的代码块
     */
    inline fun <T> safeExecute(
        promise: Promise,
        methodName: String,
        block: () -> T
    ) {
        // Because this function is inline, a bare return inside block returns from the calling
        // method and skips both resolve and reject, so blocks should end on a value.
        try {
            logDebug("$methodName 开始执行")
            val result = block()
            
            // Anything outside the listed types falls to else and resolves as its text, for
            // example a Long 5L as "5" or a Unit result as "kotlin.Unit". JSONObject and JSONArray
            // also cross as JSON text.
            when (result) {
                is String -> promise.resolve(result)
                is Int -> promise.resolve(result)
                is Double -> promise.resolve(result)
                is Boolean -> promise.resolve(result)
                is WritableMap -> promise.resolve(result)
                is WritableArray -> promise.resolve(result)
                is JSONObject -> promise.resolve(result.toString())
                is JSONArray -> promise.resolve(result.toString())
                null -> promise.resolve(null)
                else -> promise.resolve(result.toString())
            }

            logDebug("$methodName 执行成功")
        } catch (e: Exception) {
            handleError(promise, methodName, e)
        }
    }

    /**
     * 安全执行操作（无返回值）
     * @param promise RN Promise 对象
     * @param methodName 操作名称
     * @param block 要执行的代码块
     */
    inline fun safeExecuteVoid(
        promise: Promise,
        methodName: String,
        block: () -> Unit
    ) {
        try {
            logDebug("$methodName 开始执行")
            block()
            // JavaScript that awaits a void call gets true on success.
            promise.resolve(true)
            logDebug("$methodName 执行成功")
        } catch (e: Exception) {
            handleError(promise, methodName, e)
        }
    }

    /**
     * 统一错误处理
     * @param promise RN Promise 对象
     * @param methodName 操作名称
     * @param error 异常对象
     * @param errorCode 错误码
     */
    fun handleError(
        promise: Promise,
        methodName: String,
        error: Exception,
        errorCode: String = ERROR_CODE_EXECUTION_FAILED
    ) {
        // The log line and the rejection use the same text. For example, methodName getUser with
        // message timeout gives "getUser 失败: timeout", and the exception is attached as the cause.
        val message = error.message ?: "未知错误"
        logError("$methodName 执行失败: $message", error)
        promise.reject(errorCode, "$methodName 失败: $message", error)
    }

    /**
     * 参数验证失败时的错误处理
     * @param promise RN Promise 对象
     * @param message 错误消息
     */
    fun rejectInvalidParams(promise: Promise, message: String) {
        logError("参数校验失败: $message")
        // Rejects without a cause or stack trace. The caller must still return after this, because
        // the promise is now settled.
        promise.reject(ERROR_CODE_INVALID_PARAMS, message)
    }

    /**
     * 记录调试日志
     * @param message 日志消息
     */
    fun logDebug(message: String) {
        VLog.d(getLogTag(), message)
    }

    /**
     * 记录错误日志
     * @param message 日志消息
     * @param error 异常对象（可选）
     */
    fun logError(message: String, error: Exception? = null) {
        // Chooses the VLog overload so a stack trace is logged only when an exception is given.
        if (error != null) {
            VLog.e(getLogTag(), message, error)
        } else {
            VLog.e(getLogTag(), message)
        }
    }

    /**
     * 记录警告日志
     * @param message 日志消息
     */
    fun logWarning(message: String) {
        VLog.w(getLogTag(), message)
    }

    /**
     * 将JSONObject转换为WritableMap
     * @return WritableMap对象
     */
    @Throws(JSONException::class)
    fun JSONObject.toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        val keys = keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A parsed JSON number arrives as Integer, Long or Double depending on its size. A
            // value like 3000000000 is a Long, misses the Int branch and is stored as the string
            // "3000000000".
            val value = get(key)
            when (value) {
                is String -> map.putString(key, value)
                is Int -> map.putInt(key, value)
                is Double -> map.putDouble(key, value)
                is Boolean -> map.putBoolean(key, value)
                is JSONObject -> map.putMap(key, value.toWritableMap())
                is JSONArray -> map.putArray(key, value.toWritableArray())
                // JSONObject.NULL is a non-null sentinel object, so it is matched by equality here
                // rather than by the null check the Kotlin map version uses.
                JSONObject.NULL -> map.putNull(key)
                else -> map.putString(key, value.toString())
            }
        }
        return map
    }

    fun MutableMap<String, Any?>.toWritableMap(): WritableMap {
        val writableMap = Arguments.createMap()
        // Kotlin null maps to putNull. Nested maps are cast without a check, so their keys must be
        // Strings or the put calls throw ClassCastException.
        forEach { (key, value) ->
            when (value) {
                is String -> writableMap.putString(key, value)
                is Int -> writableMap.putInt(key, value)
                is Double -> writableMap.putDouble(key, value)
                is Boolean -> writableMap.putBoolean(key, value)
                is Map<*, *> -> writableMap.putMap(
                    key,
                    (value as MutableMap<String, Any?>).toWritableMap()
                )

                is List<*> -> writableMap.putArray(key, value.toWritableArray())
                null -> writableMap.putNull(key)
                else -> writableMap.putString(key, value.toString())
            }
        }
        return writableMap
    }

    fun List<*>.toWritableArray(): WritableArray {
        val writableArray = Arguments.createArray()
        // Elements keep list order. A Long or Float element goes through else and is pushed as
        // text, so 7L becomes "7".
        forEach { value ->
            when (value) {
                is String -> writableArray.pushString(value)
                is Int -> writableArray.pushInt(value)
                is Double -> writableArray.pushDouble(value)
                is Boolean -> writableArray.pushBoolean(value)
                is Map<*, *> -> writableArray.pushMap(
                    (value as MutableMap<String, Any?>).toWritableMap()
                )

                is List<*> -> writableArray.pushArray(value.toWritableArray())
                null -> writableArray.pushNull()
                else -> writableArray.pushString(value.toString())
            }
        }
        return writableArray
    }

    /**
     * 检查ReactContext是否可用
     * @return true表示可用，false表示不可用
     */
    @Suppress("unused")
    fun isReactContextAvailable(): Boolean {
        return reactContext.hasActiveReactInstance()
    }

    /**
     * 将JSONArray转换为WritableArray
     * @return WritableArray对象
     */
    @Throws(JSONException::class)
    fun JSONArray.toWritableArray(): WritableArray {
        val array = Arguments.createArray()
        // Walks the indices from 0 until length(), so an empty array yields an empty
        // WritableArray.
        for (i in 0 until length()) {
            when (val value = get(i)) {
                is String -> array.pushString(value)
                is Int -> array.pushInt(value)
                is Double -> array.pushDouble(value)
                is Boolean -> array.pushBoolean(value)
                is JSONObject -> array.pushMap(value.toWritableMap())
                is JSONArray -> array.pushArray(value.toWritableArray())
                JSONObject.NULL -> array.pushNull()
                else -> array.pushString(value.toString())
            }
        }
        return array
    }
}
