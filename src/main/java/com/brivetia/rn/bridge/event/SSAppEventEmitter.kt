package com.brivetia.rn.bridge.event

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.brivetia.rn.bridge.BaseRnModule
import com.facebook.react.module.annotations.ReactModule

/**
 * RN 桥接类 - App 事件发射器
 */
@ReactModule(name = "SSAppEventEmitter")
class SSAppEventEmitter(reactContext: ReactApplicationContext) : BaseRnModule(reactContext) {

    // 伴生对象
    companion object {
        private const val NAME = "SSAppEventEmitter"

        // 全局实例引用（用于静态方法发送事件）
        @JvmStatic
        private var instance: SSAppEventEmitter? = null

    }

    /**
     * Every construction overwrites the shared instance, so the most recently created module is
     * the one referenced. The reference is never cleared here, so it outlives its context until a
     * newer module replaces it.
     */
    init {
        // 初始化时保存实例
        instance = this
    }

    /**
     * 获取模块名称
     */
    override fun getName(): String {
        return NAME
    }

    /**
     * 添加事件监听器
     */
    @ReactMethod
    fun addListener(eventName: String) {
        // RN 要求的方法，Android 需要实现
        // Keep: Required for RN built-in Event Emitter Calls.
        //原生发送事件,不会触发此方法
        logDebug("addListener: $eventName")
    }

    /**
     * 移除事件监听器
     */
    @ReactMethod
    fun removeListeners(count: Int) {
        // RN 要求的方法，Android 需要实现
        // Keep: Required for RN built-in Event Emitter Calls.
        //原生发送事件,不会触发此方法
        logDebug("removeListeners: $count")
    }
}
