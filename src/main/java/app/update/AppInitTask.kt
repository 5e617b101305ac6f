/*
 * An AppInitializer of order 0 whose onCreate does nothing; onTerminate initializes remote config
 * first, then the resource hub.
 */
package app.update

import android.app.Application
import app.lifecycle.AppInitializer

class AppInitTask : AppInitializer {
    override fun order(): Int = 0

    override fun onCreate(application: Application) {
    }

    override fun onTerminate(application: Application) {
        //init remoteConfig
        RemoteConfigManager.init(application)
        ResHubManager.init(application)
    }
}
