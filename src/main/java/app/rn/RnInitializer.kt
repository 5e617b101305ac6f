/*
 * Starts the RN bundle fetch when the application terminates; creation does nothing.
 */
package app.rn

import android.app.Application
import app.lifecycle.AppInitializer

/**
 * RN 初始化器，触发 RN bundle 拉取。
 */
class RnInitializer : AppInitializer {

    override fun onCreate(application: Application) {
    }

    override fun onTerminate(application: Application) {
        RnBundleFetcher.fetchIfMissing()
    }
}
