/*
 * Runs SecureStore.init during Jetpack App Startup via create and initKVStore; the declared
 * IOException and GeneralSecurityException pass out of create uncaught.
 */
package com.brivetia.core.startup

import android.content.Context
import androidx.startup.Initializer
import kvstore.SecureStore
import java.io.IOException
import java.security.GeneralSecurityException

class KVStoreStartup : Initializer<Unit> {
    @Throws(IOException::class, GeneralSecurityException::class)
    override fun create(context: Context) {
        initKVStore(context)
    }

    /**
     * An empty list declares no initializers that must run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    @Throws(IOException::class, GeneralSecurityException::class)
    fun initKVStore(context: Context) {
        SecureStore.init(context)
    }

    companion object {
        const val TAG: String = "KVStoreStartup"
    }
}
