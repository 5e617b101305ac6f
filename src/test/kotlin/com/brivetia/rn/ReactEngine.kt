package com.brivetia.rn

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.reflect.Proxy
import rnmodules.AppReactPackage

/**
 * Stand-in for React Native's engine under Robolectric, whose JS engine and bridge are native code the JVM can't load:
 * a live bridge context that hands each event sent to JS to [events], with the page the engine is attached to as its
 * current activity. The native modules are the ones the app's ReactNativeHost registers.
 */
object ReactEngine {
    val events = mutableListOf<Pair<String, Any?>>()

    private inline fun <reified T> stub(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    private val emitter = stub<DeviceEventManagerModule.RCTDeviceEventEmitter> { name, args ->
        if (name == "emit") events += (args!![0] as String) to args.getOrNull(1); null
    }

    /** The engine's context with the app's own modules, attached to [page] (none: no RN page is on screen). */
    fun start(app: Application, page: Activity?): Map<String, NativeModule> {
        val context = object : BridgeReactContext(app) { // as ReactInstanceManager makes it, with the stand-in's bridge
            override fun hasActiveReactInstance() = true
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
        }
        page?.let { context.onHostResume(it) }
        return (app as ReactApplication).reactNativeHost.reactInstanceManager.packages
            .filterIsInstance<AppReactPackage>().single().createNativeModules(context).associateBy { it.name }
    }
}

/** What a page's promise gets back from a native module: the resolved value or the rejection's code. */
class Answer {
    var value: Any? = null
    var error: String? = null
    val promise: Promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, m, args ->
        if (m.name == "resolve") value = args!![0] else error = args?.firstOrNull { it is String } as String?
        null
    } as Promise
}
