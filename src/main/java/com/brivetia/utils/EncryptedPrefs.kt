/*
 * Wraps EncryptedSharedPreferences files behind typed put and get calls, with one cached wrapper
 * per file name. get builds a wrapper, runs initPrefs to open the file with a master key from
 * MasterKeys, and keeps it in the cache only if that succeeded. Writes go through the edit
 * extension and apply asynchronously unless a commit flag says otherwise. Pair values are stored
 * as a JSON string that getPair parses back.
 */
package com.brivetia.utils

import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 自定义加密 SharedPreferences（自动创建并统一缓存）
 * 用法：
 * EncryptedPrefs.get("update_info").apply { putString("a", "b") }
 * EncryptedPrefs.get().getString("a")
 */
class EncryptedPrefs private constructor(
    private val fileName: String
) {

    /**
     * Stays unset when initPrefs fails, so every read and write depends on initPrefs having
     * succeeded first.
     */
    private lateinit var sp: SharedPreferences

    private fun isReady(): Boolean = ::sp.isInitialized

    companion object {
        private val instances = ConcurrentHashMap<String, EncryptedPrefs>()

        /**
         * 统一获取接口（线程安全单例缓存）
         */
        @Synchronized
        fun get(name: String? = null): EncryptedPrefs {
            val fileName = name ?: "kv.xml"
            // Lookup and creation both run under the companion lock, so two threads asking for the
            // same name share one wrapper.
            return instances.getOrPut(fileName) {
                // A wrapper whose file failed to open is removed from the cache here but still
                // returned, so the next get tries to open it again.
                EncryptedPrefs(fileName).apply { initPrefs() }
            }.also { if (!it.isReady()) instances.remove(fileName) }
        }
    }

    /**
     * 初始化 SharedPreferences（使用 AES256_GCM 加密存储）
     */
    fun initPrefs() {
        try {
            // Returns the alias of an AES256-GCM key kept in the Android keystore, creating the
            // key on first use.
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            sp = EncryptedSharedPreferences.create(
                fileName,
                masterKeyAlias,
                AppInfoHelper.application,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // -------------------- 写入方法 --------------------

    fun putString(key: String, value: String?) {
        sp.edit(commit = false) { putString(key, value) }
    }

    /**
     * 删除指定的key
     */
    fun removeKey(key: String, commit: Boolean = false) {
        sp.edit(commit = commit) { remove(key) }
    }

    fun putValue(key: String, value: Any) {
        sp.edit(commit = false) {
            // Values of any type not listed here write nothing, and the edit is still applied.
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                is Pair<*, *> -> {
                    // 将Pair序列化为JSON字符串存储
                    val jsonPair = org.json.JSONObject()
                    jsonPair.put("first", value.first)
                    // JSONObject.put drops a null part, so getPair returns its default for such an
                    // entry.
                    jsonPair.put("second", value.second)
                    putString(key, jsonPair.toString())
                }
            }
        }
    }

    // -------------------- 读取方法 --------------------

    // The reads under the names some callers use.
    fun readString(key: String): String? = getString(key)
    fun readBoolean(key: String): Boolean = getBoolean(key)
    fun readLong(key: String): Long = getLong(key)

    fun getString(key: String, def: String? = null): String? =
        sp.getString(key, def)

    fun getPair(key: String, default: Pair<String, String>? = null): Pair<String, String>? {
        val jsonString = sp.getString(key, null)
        return if (jsonString != null) {
            try {
                val jsonPair = org.json.JSONObject(jsonString)
                // getString throws when the key is missing, so a malformed or partial entry
                // reaches the catch and yields the default.
                val first = jsonPair.getString("first")
                val second = jsonPair.getString("second")
                first to second
            } catch (e: Exception) {
                default
            }
        } else {
            default
        }
    }

    fun getInt(key: String, default: Int): Int =
        sp.getInt(key, default)

    fun clearAll(commit: Boolean = false) {

        try {
            sp.edit(commit = commit) { clear() }
        } catch (e: Exception) {
            // If clearing throws, the backing XML under shared_prefs is deleted and initPrefs
            // reopens a fresh file for this wrapper.
            e.printStackTrace()
            // 如果清除失败，可能是文件损坏，删除并重新创建
            FileUtils.deleteFile(
                File(
                    AppInfoHelper.application.filesDir.parent,
                    "shared_prefs/$fileName.xml"
                )
            )
            initPrefs()
        }


    }


    fun getAll(): Map<String, *> {
        return sp.all
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return sp.getBoolean(key, default)
    }

    /**
     * Returns -1 for an absent key unless the caller passes another default.
     */
    fun getLong(key: String, default: Long = -1): Long {
        return sp.getLong(key, default)
    }
}
