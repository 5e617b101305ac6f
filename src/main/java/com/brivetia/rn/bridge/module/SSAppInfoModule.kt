/*
 * Exposes app, device and session details to React Native JavaScript under the module name
 * SSAppInfoModule. getConstants fills a map through the createConstants builder from BaseRnModule.
 * The catch sits inside the builder block, so a failure skips the remaining puts but does not
 * escape getConstants. Each promise method reads its value at call time and either resolves it or
 * rejects with an error code and message. The constant APP_LANGUAGE and the method getAppLanguage
 * use the same isDomestic() rule.
 */
package com.brivetia.rn.bridge.module

import android.os.Build

import app.crash.BuglyReporter

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.brivetia.log.VLog
import com.brivetia.network.RetrofitClient
import com.brivetia.rn.bridge.BaseRnModule
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.getDefaultJson

import com.facebook.react.module.annotations.ReactModule

import kotlinx.serialization.encodeToString

import org.json.JSONObject

@ReactModule(name = "SSAppInfoModule")
internal class SSAppInfoModule(reactContext: ReactApplicationContext) :
    BaseRnModule(reactContext) {

    companion object {
        private const val TAG = "SSAppInfoModule"
        const val NAME = "SSAppInfoModule"
    }

    override fun getName(): String {
        return NAME
    }

    override fun getConstants(): Map<String, Any?> =
        createConstants {
            try {
                val appInfoHelper = AppInfoHelper

                put("APP_NAME", appInfoHelper.getAppName())
                put("APP_PACKAGE_NAME", appInfoHelper.packageName)
                put("APP_VERSION_NAME", appInfoHelper.getVersionName())
                put("APP_VERSION_CODE", appInfoHelper.versionCode)
                put("APP_IS_DEBUG", appInfoHelper.isDebuggable())
                // The value is "zh" when isDomestic() is true and "en" otherwise, the same rule
                // getAppLanguage applies, so the constant and the method agree.
                put("APP_LANGUAGE",  if (AppInitializer.isDomestic()) "zh" else "en")
                put("DEVICE_BRAND", Build.BRAND)
                put("DEVICE_MODEL", Build.MODEL)
                put("DEVICE_MANUFACTURER", Build.MANUFACTURER)
                put("ANDROID_VERSION", Build.VERSION.RELEASE)
                put("SDK_VERSION", Build.VERSION.SDK_INT)
                // A throw here or in any earlier put skips the puts after it and goes to the catch
                // below.
                put("DEVICE_ID", DeviceIdHelper.getDeviceId())
            } catch (e: Exception) {
                logError("获取常量失败", e)
            }
        }

    @ReactMethod
    fun getAppVersion(promise: Promise) {
        try {
            val context = reactApplicationContext
            val packageManager = context.packageManager
            // This reads the version name from PackageManager rather than from AppInfoHelper,
            // which getConstants uses. Flags 0 requests no extra package data.
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            promise.resolve(versionName ?: "")
        } catch (e: Exception) {
            VLog.e(TAG, "Failed to get app version", e)
            promise.reject("ERROR_GET_APP_VERSION", "Failed to get app version: ${e.message}")
        }
    }

    @ReactMethod
    fun getAppLanguage(promise: Promise) {
        try {
            val language = if (AppInitializer.isDomestic()) "zh" else "en"
            promise.resolve(language)
        } catch (e: Exception) {
            VLog.e(TAG, "Failed to get app language", e)
            promise.reject("ERROR_GET_APP_LANGUAGE", "Failed to get app language: ${e.message}")
        }
    }

    @ReactMethod
    fun getRequestHeaders(promise: Promise) {
        try {
            // toMutableMap copies the common headers, so the JSON below is built from a snapshot.
            // A null commonHeaders gives an empty map, which serialises as "headers": {}.
            var map = RetrofitClient.commonHeaders?.toMutableMap() ?: mutableMapOf()
            var host = RetrofitClient.currentBaseUrl()
            // A missing login or a null token both become "", which the check below treats as a
            // failure.
            var token = UserSessionStore.getUserLogin()?.token ?: ""

            // An empty token does not reject. The method logs host, login state, user info and
            // header count, uploads recent logs and reports under "RN401", then still resolves
            // with token "".
            if(token.isEmpty()){
                var error = "ERROR in token ${token}, $host, ${UserSessionStore.hasUserLogin()}, ${UserSessionStore.getUserInfo()} ${map.size}"
                VLog.e(TAG, error)
                VLog.uploadLogRecent("RN401", 120L)
                BuglyReporter.reportException(100, "RN401", error, "extra info is headers", map)
            }
            
            // 创建 JSON 对象
            val json = JSONObject()
            // The result has the shape {"host": ..., "token": ..., "headers": {...}}.
            json.put("host", host)
            json.put("token", token)
            
            // 把 map 转换为 JsonObject
            val headersJson = JSONObject()
            // Each common header is copied as one key/value pair of the nested headers object.
            for ((key, value) in map) {
                headersJson.put(key, value)
            }
            json.put("headers", headersJson)
            // The promise resolves with JSON text rather than a map, so JavaScript has to parse
            // it.
            promise.resolve(json.toString())
        } catch (e: Exception) {
            VLog.e(TAG, "Failed to get request headers", e)
            promise.reject("ERROR_GET_REQUEST_HEADERS", "Failed to get request headers: ${e.message}")
        }
    }

    @ReactMethod
    fun getUserInfo(promise: Promise) {
        try {
            val userInfo = UserSessionStore.getUserInfo()
            // A null user info resolves as null, and any other value is encoded with
            // getDefaultJson(). An encoding exception reaches the catch and rejects with
            // ERROR_EXECUTION_FAILED.
            promise.resolve(userInfo?.let { getDefaultJson().encodeToString(it) })
        } catch (e: Exception) {
            logError("获取用户信息失败", e)
            promise.reject("ERROR_EXECUTION_FAILED", "获取用户信息失败")
        }
    }
}
