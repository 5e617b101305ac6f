/*
 * Exposes key-value reads, writes and removals to JavaScript through React Native, over two
 * MmkvStore instances: the default one for app-level data and the one obtained with
 * "key_user_file" for user-level data. Each method runs its store call inside safeExecute or
 * safeExecuteVoid from BaseRnModule, passing the promise and its own method name. Getters pass
 * along the block's last expression, while setters and removers pass nothing. Long values cross
 * the bridge as Double in both directions, and float values are widened to Double on the way out.
 * The two stores are separate, so a key written with a putApp method is not seen by the matching
 * getUser method, and the reverse also holds.
 */
package com.brivetia.rn.bridge.module

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.brivetia.rn.bridge.BaseRnModule
import com.brivetia.utils.MmkvStore

/**
 * 存储模块 - 提供应用级与用户级键值数据的读写与删除
 */
@ReactModule(name = StorageModule.NAME)
class StorageModule(reactContext: ReactApplicationContext) : BaseRnModule(reactContext) {

    companion object {
        const val NAME = "StorageModule"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun getAppString(key: String, defaultValue: String, promise: Promise) {
        // The block's last expression, value, is what safeExecute receives as the result; when the
        // key is absent, the store is asked for defaultValue instead.
        safeExecute(promise, "getAppString") {
            val value = MmkvStore.getInstance().getString(key, defaultValue)
            logDebug("读取应用字符串: $key = $value")
            value
        }
    }

    @ReactMethod
    fun getAppBoolean(key: String, defaultVal: Boolean, promise: Promise) {
        safeExecute(promise, "getAppBoolean") {
            val value = MmkvStore.getInstance().getBoolean(key, defaultVal)
            logDebug("读取应用布尔值: $key = $value")
            value
        }
    }

    @ReactMethod
    fun getAppInt(key: String, defaultVal: Int, promise: Promise) {
        safeExecute(promise, "getAppInt") {
            val value = MmkvStore.getInstance().getInt(key, defaultVal)
            logDebug("读取应用整数: $key = $value")
            value
        }
    }

    /**
     * The default arrives as Double because JavaScript numbers reach the bridge as doubles. toLong
     * truncates toward zero, so 2.9 becomes 2; Kotlin also maps NaN to 0 and clamps values outside
     * the Long range.
     */
    @ReactMethod
    fun getAppLong(key: String, defaultVal: Double, promise: Promise) {
        // A stored Long above 2^53 loses precision on the way back as a double, so
        // 9007199254740993 reaches JavaScript as 9007199254740992.
        safeExecute(promise, "getAppLong") {
            val value = MmkvStore.getInstance().getLong(key, defaultVal.toLong())
            logDebug("读取应用长整数: $key = $value")
            // JS 端只接收 double
            value.toDouble()
        }
    }

    @ReactMethod
    fun getAppFloat(key: String, defaultVal: Float, promise: Promise) {
        safeExecute(promise, "getAppFloat") {
            val value = MmkvStore.getInstance().getFloat(key, defaultVal)
            logDebug("读取应用浮点数: $key = $value")
            // Widening Float to Double keeps the float's exact binary value, so a stored 0.1f
            // reaches JavaScript as 0.10000000149011612 rather than 0.1.
            value.toDouble()
        }
    }

    @ReactMethod
    fun getUserString(key: String, defaultValue: String, promise: Promise) {
        safeExecute(promise, "getUserString") {
            // "key_user_file" selects the user-level store. Every getUser, putUser and
            // removeUserKey method repeats this literal, so changing it in one place would split
            // reads from writes.
            val value = MmkvStore.getInstance("key_user_file").getString(key, defaultValue)
            logDebug("读取用户字符串: $key = $value")
            value
        }
    }

    @ReactMethod
    fun getUserBoolean(key: String, defaultVal: Boolean, promise: Promise) {
        safeExecute(promise, "getUserBoolean") {
            val value = MmkvStore.getInstance("key_user_file").getBoolean(key, defaultVal)
            logDebug("读取用户布尔值: $key = $value")
            value
        }
    }

    @ReactMethod
    fun getUserInt(key: String, defaultVal: Int, promise: Promise) {
        safeExecute(promise, "getUserInt") {
            val value = MmkvStore.getInstance("key_user_file").getInt(key, defaultVal)
            logDebug("读取用户整数: $key = $value")
            value
        }
    }

    @ReactMethod
    fun getUserLong(key: String, defaultVal: Double, promise: Promise) {
        safeExecute(promise, "getUserLong") {
            // This uses the same Double-to-Long conversion as getAppLong, so a default of -1.7
            // becomes -1.
            val value = MmkvStore.getInstance("key_user_file").getLong(key, defaultVal.toLong())
            logDebug("读取用户长整数: $key = $value")
            value.toDouble()
        }
    }

    @ReactMethod
    fun getUserFloat(key: String, defaultVal: Float, promise: Promise) {
        safeExecute(promise, "getUserFloat") {
            val value = MmkvStore.getInstance("key_user_file").getFloat(key, defaultVal)
            logDebug("读取用户浮点数: $key = $value")
            value.toDouble()
        }
    }

    @ReactMethod
    fun putAppString(key: String, value: String, promise: Promise) {
        // Writes use safeExecuteVoid because there is no value to return. The log line runs only
        // after put returns, so an exception thrown by put skips it.
        safeExecuteVoid(promise, "putAppString") {
            MmkvStore.getInstance().put(key, value)
            logDebug("存储应用字符串: $key = $value")
        }
    }

    @ReactMethod
    fun putAppBoolean(key: String, value: Boolean, promise: Promise) {
        safeExecuteVoid(promise, "putAppBoolean") {
            MmkvStore.getInstance().put(key, value)
            logDebug("存储应用布尔值: $key = $value")
        }
    }

    @ReactMethod
    fun putAppInt(key: String, value: Int, promise: Promise) {
        safeExecuteVoid(promise, "putAppInt") {
            MmkvStore.getInstance().put(key, value)
            logDebug("存储应用整数: $key = $value")
        }
    }

    @ReactMethod
    fun putAppLong(key: String, value: Double, promise: Promise) {
        safeExecuteVoid(promise, "putAppLong") {
            // The Double from JavaScript is truncated before it is stored, so putAppLong(key, 5.8)
            // stores 5 and a later getAppLong returns 5.0.
            val longValue = value.toLong()
            MmkvStore.getInstance().put(key, longValue)
            logDebug("存储应用长整数: $key = $longValue")
        }
    }

    @ReactMethod
    fun putAppFloat(key: String, value: Float, promise: Promise) {
        safeExecuteVoid(promise, "putAppFloat") {
            MmkvStore.getInstance().put(key, value)
            logDebug("存储应用浮点数: $key = $value")
        }
    }

    @ReactMethod
    fun putUserString(key: String, value: String, promise: Promise) {
        safeExecuteVoid(promise, "putUserString") {
            MmkvStore.getInstance("key_user_file").put(key, value)
            logDebug("存储用户字符串: $key = $value")
        }
    }

    @ReactMethod
    fun putUserBoolean(key: String, value: Boolean, promise: Promise) {
        safeExecuteVoid(promise, "putUserBoolean") {
            MmkvStore.getInstance("key_user_file").put(key, value)
            logDebug("存储用户布尔值: $key = $value")
        }
    }

    @ReactMethod
    fun putUserInt(key: String, value: Int, promise: Promise) {
        safeExecuteVoid(promise, "putUserInt") {
            MmkvStore.getInstance("key_user_file").put(key, value)
            logDebug("存储用户整数: $key = $value")
        }
    }

    @ReactMethod
    fun putUserLong(key: String, value: Double, promise: Promise) {
        safeExecuteVoid(promise, "putUserLong") {
            // This truncates the same way as putAppLong, and NaN is stored as 0.
            val longValue = value.toLong()
            MmkvStore.getInstance("key_user_file").put(key, longValue)
            logDebug("存储用户长整数: $key = $longValue")
        }
    }

    @ReactMethod
    fun putUserFloat(key: String, value: Float, promise: Promise) {
        safeExecuteVoid(promise, "putUserFloat") {
            MmkvStore.getInstance("key_user_file").put(key, value)
            logDebug("存储用户浮点数: $key = $value")
        }
    }

    @ReactMethod
    fun removeUserKey(key: String, promise: Promise) {
        safeExecuteVoid(promise, "removeUserKey") {
            // This removes the key only from the user-level store; an app-level entry under the
            // same key is left in place.
            MmkvStore.getInstance("key_user_file").remove(key)
            logDebug("删除应用数据: $key")
        }
    }

    @ReactMethod
    fun removeAppKey(key: String, promise: Promise) {
        safeExecuteVoid(promise, "removeAppKey") {
            // This removes the key only from the default app-level store.
            MmkvStore.getInstance().remove(key)
            logDebug("删除应用数据: $key")
        }
    }
}
