/*
 * Caches one MMKV store per name and writes values of any type to it, reading back only strings
 * and a few primitives. getInstance creates a store on the first request for a name; later calls
 * with that name return the cached store and ignore the mode argument. Each construction
 * initializes MMKV with the application before opening its store by name.
 */
package com.brivetia.utils

import android.os.Parcelable
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

class MmkvStore private constructor(spName: String, mode: Int) {

    companion object {

        /**
         * Keyed by store name; entries are never removed.
         */
        private val instances = ConcurrentHashMap<String, MmkvStore>()

        fun getInstance(spName: String = "default_share_data", mode: Int = MMKV.SINGLE_PROCESS_MODE): MmkvStore {
            // Double-checked: the unlocked read serves the common case, and the re-read under the
            // lock stops two threads from both creating a store for the same name.
            var spHelper = instances[spName]
            if (spHelper == null) {
                synchronized(MmkvStore::class.java) {
                    spHelper = instances[spName]
                    if (spHelper == null) {
                        spHelper = MmkvStore(spName, mode)
                        instances[spName] = spHelper as MmkvStore
                    }
                }
            }
            return spHelper as MmkvStore
        }
    }

    private val mmkv: MMKV

    init {
        MMKV.initialize(AppInfoHelper.application)

        mmkv = MMKV.mmkvWithID(spName, mode)
    }

    fun put2(key: String, value: Any?) = put(key, value)

    /**
     * Types that MMKV encodes natively are stored as they are. Anything else, including null, is
     * written as its Gson JSON string, so it can only be read back with getString.
     */
    fun put(key: String, value: Any?) {
        when (value) {
            is String -> {
                mmkv.encode(key, value)
            }

            is Float -> {
                mmkv.encode(key, value)
            }

            is Boolean -> {
                mmkv.encode(key, value)
            }

            is Int -> {
                mmkv.encode(key, value)
            }

            is Long -> {
                mmkv.encode(key, value)
            }

            is Double -> {
                mmkv.encode(key, value)
            }

            is ByteArray -> {
                mmkv.encode(key, value)
            }

            is Parcelable -> {
                mmkv.encode(key, value)
            }

            else -> {
                mmkv.encode(key, Gson().toJson(value))
            }
        }
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    /**
     * Like the other getters, returns defValue when the key is absent.
     */
    fun getLong(key: String, defValue: Long): Long {
        return mmkv.decodeLong(key, defValue)
    }

    fun getString(key: String, defValue: String?): String? {
        return mmkv.decodeString(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mmkv.decodeBool(key, defValue)
    }

    fun clear() {
        mmkv.clearAll()
    }

    fun getFloat(key: String, defValue: Float): Float {
        return mmkv.decodeFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return mmkv.decodeInt(key, defValue)
    }
}
