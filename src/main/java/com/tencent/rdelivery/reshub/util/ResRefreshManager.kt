/*
 * Keeps the last ResConfig seen for each resource id and tells one registered listener when a
 * resource first appears or when a later config for it changes. updateConfig stores the new config
 * in the map before it dispatches the callback, so the map already holds that config when the
 * listener runs. A config for a known id that matches the stored one on the compared fields is
 * dropped without any callback.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IResRefreshListener
import com.tencent.rdelivery.reshub.core.ResHubCenter
import java.util.concurrent.ConcurrentHashMap

internal class ResRefreshManager {
    /**
     * Volatile, so a listener set or cleared on one thread is seen by threads calling
     * updateConfig.
     */
    @Volatile
    private var listener: IResRefreshListener? = null
    private val configs = ConcurrentHashMap<String, ResConfig>()

    fun updateConfig(config: ResConfig?) {
        config ?: return
        // The id is the map key, so a config with a null id is ignored.
        val id = config.id ?: return
        val oldConfig = configs[id]
        if (oldConfig == null) {
            configs[id] = config
            doResFirstLoaded(id, config)
        } else {
            if (isChanged(oldConfig, config)) {
                configs[id] = config
                doResRefreshed(id, config)
            }
        }
    }

    /**
     * Only these five fields count. For example, a config that differs only in md5 or crc32 is
     * treated as unchanged, is not stored and fires no callback.
     */
    private fun isChanged(oldConfig: ResConfig, newConfig: ResConfig): Boolean {
        if (oldConfig.version != newConfig.version) {
            return true
        }
        if (oldConfig.local != newConfig.local) {
            return true
        }
        if (oldConfig.fileExtra != newConfig.fileExtra) {
            return true
        }
        if (oldConfig.app_max_ver != newConfig.app_max_ver) {
            return true
        }
        if (oldConfig.close != newConfig.close) {
            return true
        }
        return false
    }

    fun setListener(listener: IResRefreshListener) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    private fun doResFirstLoaded(id: String, config: ResConfig) {
        doCallback {
            onResFirstLoaded(id, config)
        }
    }

    // Dispatches on the configured thread, then invokes the listener under the "onResRefreshed" label.
    private fun doCallback(callback: IResRefreshListener.() -> Unit) {
        // The listener is read once here. If it is null, the event is dropped and is not replayed
        // when a listener is set later.
        listener?.let {
            runCallback(ResHubCenter.isCompleteCallbackOnMainThread()) {
                invokeCallback("onResRefreshed") {
                    callback(it)
                }
            }
        }
    }

    private fun doResRefreshed(id: String, config: ResConfig) {
        doCallback {
            onResRefreshed(id, config)
        }
    }
}
