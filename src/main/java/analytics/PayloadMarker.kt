/*
 * An AppInitializer hook whose onCreate does nothing, while onTerminate calls Analytics.init with
 * isDebug false. It builds StaticProperties from the version name, the default locale's language,
 * the fixed website "china" and a generated id.
 */
package analytics

import android.app.Application
import app.lifecycle.AppInitializer
import com.brivetia.utils.UniqueIdGenerator
import com.brivetia.utils.extension.getVersionName
import java.util.Locale

class PayloadMarker : AppInitializer {
    override fun onCreate(application: Application) {
    }

    override fun onTerminate(application: Application) {
        Analytics.init(application, false, StaticProperties(
            application.getVersionName(),
            Locale.getDefault().language ?: "",
            "china",
            UniqueIdGenerator.getId()
        ))
    }
}
