package com.brivetia.utils.startup

import android.content.Context

import androidx.startup.Initializer

import com.brivetia.utils.KVStore

class KVStoreStartup : Initializer<Unit> {
    companion object {
        const val TAG = "KVStoreStartup"
    }

    override fun create(context: Context) {
        KVStore.init(context)
    }

    /**
     * No prerequisite initializers, so KVStore.init depends on nothing else being set up.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
