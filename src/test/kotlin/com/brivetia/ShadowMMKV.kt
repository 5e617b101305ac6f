package com.brivetia

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.TempDirectory

/**
 * MMKV's storage is native code that the JVM host can't load: under Robolectric each store is a map in memory
 * (registered in robolectric.properties, with com.tencent.mmkv instrumented). As MMKV's files lie in the app's
 * files dir, the maps go with the test's data directory: each test's app starts with empty stores, as on a fresh
 * install, though the app keeps its MMKV objects (MmkvStore) in statics that live on from test to test.
 */
@Implements(MMKV::class, isInAndroidSdk = false)
class ShadowMMKV {
    private var id = ""
    private val values: HashMap<String, Any?> get() = device().getOrPut(id) { HashMap() }

    private fun put(key: String, value: Any?): Boolean { values[key] = value; return true }
    private inline fun <reified T> get(key: String, default: T): T = values[key] as? T ?: default

    @Implementation fun encode(key: String, value: Boolean) = put(key, value)
    @Implementation fun encode(key: String, value: Int) = put(key, value)
    @Implementation fun encode(key: String, value: Long) = put(key, value)
    @Implementation fun encode(key: String, value: Float) = put(key, value)
    @Implementation fun encode(key: String, value: Double) = put(key, value)
    @Implementation fun encode(key: String, value: String?) = put(key, value)
    @Implementation fun encode(key: String, value: ByteArray?) = put(key, value)
    @Implementation fun encode(key: String, value: Parcelable?) = put(key, value)
    @Implementation fun decodeBool(key: String, default: Boolean) = get(key, default)
    @Implementation fun decodeInt(key: String, default: Int) = get(key, default)
    @Implementation fun decodeLong(key: String, default: Long) = get(key, default)
    @Implementation fun decodeFloat(key: String, default: Float) = get(key, default)
    @Implementation fun decodeString(key: String, default: String?): String? = values[key] as? String ?: default
    @Implementation fun removeValueForKey(key: String) { values.remove(key) }
    @Implementation fun clearAll() = values.clear()

    companion object {
        private val stores = HashMap<String, MMKV>()
        private val data = HashMap<String, HashMap<String, Any?>>()
        private var dataDir: TempDirectory? = null

        /** The stores' maps of the running test: Robolectric gives each test a new data directory. */
        private fun device(): HashMap<String, HashMap<String, Any?>> {
            val dir = RuntimeEnvironment.getTempDirectory()
            if (dir !== dataDir) {
                dataDir = dir
                data.clear()
            }
            return data
        }

        @JvmStatic @Implementation
        fun initialize(context: Context): String = context.filesDir.absolutePath + "/mmkv"

        @JvmStatic @Implementation
        fun mmkvWithID(id: String, mode: Int): MMKV = stores.getOrPut(id) {
            ReflectionHelpers.callConstructor(MMKV::class.java, ClassParameter.from(Long::class.javaPrimitiveType, 0L))
                .also { Shadow.extract<ShadowMMKV>(it).id = id }
        }

        @JvmStatic @Resetter
        fun reset() {
            stores.clear()
            data.clear()
        }
    }
}
