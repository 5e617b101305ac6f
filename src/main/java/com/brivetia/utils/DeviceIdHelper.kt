/*
 * Produces a device identifier that stays the same across calls. getDeviceId looks in an in-memory
 * cache first, then in UserSession.deviceId. Only when both are empty does it build a new id, by
 * hashing the Android ID together with build fields, and it writes the result to both places. The
 * hex SHA-256 helper is public, so other callers can use it too.
 */
package com.brivetia.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID

object DeviceIdHelper {
    /**
     * An empty string means "not resolved yet", and getDeviceId treats it as a cache miss.
     */
    private var cachedDeviceId = ""

    /**
     * 获取设备品牌信息
     */
    fun getBrand(): String = Build.BRAND

    /**
     * 获取设备型号信息
     */
    fun getDeviceInfo(): String =
        "${Build.MANUFACTURER}-${Build.MODEL}-${Build.PRODUCT}"

    /**
     * 获取Android ID
     */
    private fun getAndroidId(context: Context): String {
        // A null from the settings provider becomes "". createDeviceId takes that as the signal to
        // use the random fallback.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * 创建设备ID (SHA-256)
     */
    private fun createDeviceId(context: Context): String {
        val androidId = getAndroidId(context)
        val deviceInfo = getDeviceInfo()
        // With no Android ID, a random UUID is mixed in, so each creation gives a different id. It
        // stays stable only because getDeviceId stores it in UserSession.
        val data = if (androidId.isNotEmpty()) {
            "$androidId-$deviceInfo"
        } else {
            "$deviceInfo-${UUID.randomUUID()}"
        }

        return sha256(data)
    }

    /**
     * 计算字符串的 SHA-256 摘要
     */
    fun sha256(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // The digest is 32 bytes. "%02x" pads each byte to two lowercase digits (0x0a becomes
        // "0a"), so the result is always 64 characters.
        val hashBytes = digest.digest(input.toByteArray())

        // 转换为十六进制字符串
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * 获取设备ID（带缓存）
     */
    fun getDeviceId(context : Context = AppContextHolder.application): String {
        // The session value is copied into the cache even when it is empty, which leaves the cache
        // empty and falls through to creating a new id.
        return cachedDeviceId.takeIf { it.isNotEmpty() }
            ?: UserSession.deviceId.also { cachedDeviceId = it }.takeIf { it.isNotEmpty() }
            ?: createDeviceId(context).also {
                cachedDeviceId = it
                UserSession.deviceId = it
            }
    }
}
