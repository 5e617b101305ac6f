/*
 * Routes container and app lifecycle events from native code to React Native listeners through one
 * static, shared reference to the most recently constructed module. Each constructor call replaces
 * that reference, and every static notify method reads it at call time, so calls made before any
 * module exists are silently dropped. App foreground/background changes arrive through a single
 * callback registered with AppActivityStack when the companion is initialized. The four
 * appear/disappear notifications are dropped while AppActivityStack.isEnabled() returns false, but
 * create/destroy are always forwarded. Payloads are built in the private helpers, which catch and
 * log any exception instead of throwing to the caller.
 */
package com.brivetia.rn.bridge.event

import app.callback.ValueCallback
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.brivetia.rn.bridge.BaseRnModule
import com.brivetia.utils.AppActivityStack
import com.facebook.react.module.annotations.ReactModule

/**
 * RN 桥接类 - 容器事件发射器
 *
 * 通过 RN 桥接事件系统传递容器生命周期、应用状态等事件
 */
@ReactModule(name = "SSContainerEventEmitter")
class SSContainerEventEmitter(reactContext: ReactApplicationContext) : BaseRnModule(reactContext) {

    // 事件名称常量
    companion object {
        private const val NAME = "SSContainerEventEmitter"

        // 全局实例引用（用于静态方法发送事件）
        @JvmStatic
        private var instance: SSContainerEventEmitter? = null

        // 容器生命周期事件
        const val EVENT_CONTAINER_WILL_APPEAR = "RNContainerWillAppear"
        const val EVENT_CONTAINER_DID_APPEAR = "RNContainerDidShow"
        const val EVENT_CONTAINER_WILL_DISAPPEAR = "RNContainerWillDisappear"
        const val EVENT_CONTAINER_DID_DISAPPEAR = "RNContainerDidHide"
        const val EVENT_CONTAINER_DID_CREATE = "RNContainerDidCreate"
        const val EVENT_CONTAINER_DID_DESTROY = "RNContainerDidDestroy"

        // 应用生命周期事件
        const val EVENT_APP_DID_BECOME_ACTIVE = "RNAppDidBecomeActive"
        const val EVENT_APP_WILL_RESIGN_ACTIVE = "RNAppWillResignActive"

        /**
         * 应用在前台/后台切换的回调
         */
        @JvmStatic
        private val appStateCallback = ValueCallback<Boolean> { isForeground: Boolean ->
            if (isForeground) {
                // Foreground maps to the became-active event; there is no separate "will become
                // active" event, and a false value maps to resign-active.
                instance?.sendAppLifecycleEventInternal(EVENT_APP_DID_BECOME_ACTIVE)
                instance?.logDebug("应用进入前台")
            } else {
                instance?.sendAppLifecycleEventInternal(EVENT_APP_WILL_RESIGN_ACTIVE)
                instance?.logDebug("应用进入后台")
            }
        }

        /**
         * This runs once, when the companion object is initialized, not once per module; the
         * lambda looks up the instance when it fires, so it reaches the latest module and does
         * nothing while none exists.
         */
        init {
            // Registered once, when the class is first used; the callback reaches the latest module.
            AppActivityStack.addCallback { appStateCallback(it) }
        }

        /**
         * 发送 Will Appear 事件（容器即将显示）
         */
        fun notifyContainerWillAppear(route: String?, initialProps: Map<String, Any?>? = null) {
            // 检查应用是否在前台
            if (!AppActivityStack.isEnabled()) {
                // The event is dropped here, not queued, so a paired will/did sequence can reach
                // JS only in part if the state flips between the two calls.
                instance?.logWarning("⚠️ 应用在后台，跳过 containerWillAppear, 路由: $route")
                return
            }
            instance?.sendContainerEventInternal(EVENT_CONTAINER_WILL_APPEAR, route, initialProps)
            instance?.logDebug("📱 容器即将显示, 路由: $route")
        }

        /**
         * 发送 Did Appear 事件（容器完全显示）
         */
        fun notifyContainerDidAppear(route: String?, initialProps: Map<String, Any?>? = null) {
            // 检查应用是否在前台
            if (!AppActivityStack.isEnabled()) {
                instance?.logWarning("⚠️ 应用在后台，跳过 containerDidAppear, 路由: $route")
                return
            }

            instance?.sendContainerEventInternal(EVENT_CONTAINER_DID_APPEAR, route, initialProps)
            instance?.logDebug("✅ 容器已显示, 路由: $route")
        }

        /**
         * 发送 Will Disappear 事件（容器即将隐藏）
         */
        fun notifyContainerWillDisappear(route: String?, initialProps: Map<String, Any?>? = null) {
            // Uses the same gate as the appear methods, so JS may see an appear without its
            // matching disappear if the app goes to the background in between.
            if (!AppActivityStack.isEnabled()) {
                instance?.logWarning("⚠️ 应用在后台，跳过 containerWillDisappear, 路由: $route")
                return
            }
            instance?.sendContainerEventInternal(EVENT_CONTAINER_WILL_DISAPPEAR, route, initialProps)
            instance?.logDebug("📱 容器即将隐藏, 路由: $route")
        }

        /**
         * 发送 Did Disappear 事件（容器完全隐藏）
         */
        fun notifyContainerDidDisappear(route: String?, initialProps: Map<String, Any?>? = null) {
            if (!AppActivityStack.isEnabled()) {
                instance?.logWarning("⚠️ 应用在后台，跳过 containerDidDisappear, 路由: $route")
                return
            }
            instance?.sendContainerEventInternal(EVENT_CONTAINER_DID_DISAPPEAR, route, initialProps)
            instance?.logDebug("❌ 容器已隐藏, 路由: $route")
        }

        /**
         * 发送容器已创建事件
         */
        fun notifyContainerDidCreate(route: String?, initialProps: Map<String, Any?>? = null) {
            // Create and destroy skip the isEnabled() check and are sent even while the app is in
            // the background.
            instance?.sendContainerEventInternal(EVENT_CONTAINER_DID_CREATE, route, initialProps)
            instance?.logDebug("📱 容器已创建, 路由: $route")
        }

        /**
         * 发送容器已销毁事件
         */
        fun notifyContainerDidDestroy(route: String?, initialProps: Map<String, Any?>? = null) {
            instance?.sendContainerEventInternal(EVENT_CONTAINER_DID_DESTROY, route, initialProps)
            instance?.logDebug("🗑️ 容器已销毁, 路由: $route")
        }
    }

    /**
     * A newer module overwrites this reference, so an older module stops receiving static
     * notifications.
     */
    init {
        // 初始化时保存实例
        instance = this
        logDebug("实例已初始化")
    }

    /**
     * 获取模块名称
     */
    override fun getName(): String {
        return NAME
    }

    /**
     * 发送容器事件的内部实现
     *
     * @param eventName 事件名称
     * @param route 路由路径
     * @param initialProps 初始属性（可选）
     */
    private fun sendContainerEventInternal(
        eventName: String,
        route: String?,
        initialProps: Map<String, Any?>?
    ) {
        try {
            val eventData = Arguments.createMap().apply {
                putString("initialRoute", route)
                putString("platform", "android")
                // WritableMap has no long setter, so epoch milliseconds are sent as a double,
                // which holds them exactly at present magnitudes.
                putDouble("timestamp", System.currentTimeMillis().toDouble())

                // 添加 initialProps 字段
                initialProps?.forEach { (key, value) ->
                    when (value) {
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Double -> putDouble(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Long -> putDouble(key, value.toDouble())
                        is Float -> putDouble(key, value.toDouble())
                        // Other values are converted by type: for props of count=3L, ratio=1.5f
                        // and tags=listOf("a"), JS receives 3.0, 1.5 and the string "[a]"; Short
                        // or Byte values fall through to toString, and Longs above 2^53 lose
                        // precision.
                        null -> putNull(key)
                        else -> putString(key, value.toString())
                    }
                }
            }
            // Because initialProps are written after the built-in fields, a prop named
            // initialRoute, platform or timestamp replaces the built-in value of that field.
            sendEvent(eventName, eventData)
        } catch (e: Exception) {
            // The exception itself is not logged, only the event name, so the cause of a failure
            // is lost here.
            logError("发送容器生命周期事件失败: $eventName")
        }
    }

    /**
     * 发送应用生命周期事件的内部实现
     *
     * @param eventName 事件名称
     */
    private fun sendAppLifecycleEventInternal(eventName: String) {
        try {
            // App lifecycle payloads carry only platform and timestamp, with no route, since they
            // are not tied to a container.
            val eventData = Arguments.createMap().apply {
                putString("platform", "android")
                putDouble("timestamp", System.currentTimeMillis().toDouble())
            }
            sendEvent(eventName, eventData)
        } catch (e: Exception) {
            logError("发送应用生命周期事件失败: $eventName")
        }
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
