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
 * Asks for the camera permission from the activity on top before the camera opens. The block runs
 * (with true) once the permission is held; on a refusal nothing runs.
 */
object CameraPermission {

    fun request(block: (Boolean) -> Unit) {
        val permission = Manifest.permission.CAMERA
        if (ContextCompat.checkSelfPermission(AppInfoHelper.application, permission) == PackageManager.PERMISSION_GRANTED) {
            block(true)
            return
        }
        val activity = AppActivityStack.getTopActivity() as? ComponentActivity ?: return
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_camera",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            if (granted) block(true)
        }
        launcher.launch(permission)
    }

    fun requestCameraPermission(block: (Boolean) -> Unit) = request(block)
}
