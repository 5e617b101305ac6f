package device

import android.content.Context

/**
 * Keeps the device id (did) that the analytics SDK reports, in the app's preferences.
 */
object DeviceIdStore {
    fun saveDid(context: Context, did: String) {
        context.getSharedPreferences("analytics_device", Context.MODE_PRIVATE).edit().putString("did", did).apply()
    }
}
