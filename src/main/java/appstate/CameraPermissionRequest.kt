package appstate

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.brivetia.utils.AppActivityStack
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for the camera permission on the top activity before a photo is taken, and hands the
 * answer to the listener; callers open the camera whatever the answer is.
 */
object CameraPermissionRequest {
    private val requestCount = AtomicInteger()

    fun addListener(listener: (Boolean) -> Unit) {
        val activity = AppActivityStack.getTopActivity() as? ComponentActivity
        if (activity == null) {
            listener(false)
            return
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener(true)
            return
        }
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            "camera_permission_" + requestCount.incrementAndGet(),
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            launcher.unregister()
            listener(granted)
        }
        launcher.launch(Manifest.permission.CAMERA)
    }
}
