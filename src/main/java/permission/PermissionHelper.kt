package permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.AppInfoHelper

/**
 * Asks for storage write access (needed below Android 10 to save into public folders) from the
 * activity on top, and answers once with whether it was granted.
 */
object PermissionHelper {

    fun requestWritePermission(callback: (Boolean) -> Unit) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(AppInfoHelper.application, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
            return
        }
        val activity = AppActivityStack.getTopActivity() as? ComponentActivity ?: return callback(false)
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_write_storage",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            callback(granted)
        }
        launcher.launch(permission)
    }
}
