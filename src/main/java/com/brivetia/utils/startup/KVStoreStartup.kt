package com.brivetia.utils.startup

import android.content.Context

import androidx.startup.Initializer

import com.tencent.mmkv.MMKV

class KVStoreStartup : Initializer<Unit> {
    companion object {
        const val TAG = "KVStoreStartup"
    }

    override fun create(context: Context) {
        MMKV.initialize(context)
    }

    /**
     * No prerequisite initializers, so MMKV.initialize depends on nothing else being set up.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
