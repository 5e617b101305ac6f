/*
 * Wires crash reporting into the app lifecycle: onCreate does nothing, and onTerminate runs the
 * BuglyReporter setup.
 */
package app.crash

import android.app.Application
import app.lifecycle.AppInitializer

class BuglyAppInitializer: AppInitializer {
    override fun onCreate(application: Application) {

    }


    override fun onTerminate(application: Application) {
        BuglyReporter.init(application)
    }
}
