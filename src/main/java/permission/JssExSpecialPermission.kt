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
 * Asks for the microphone permission from the activity on top before a voice call starts. The
 * block gets true once the permission is held, false on a refusal.
 */
object JssExSpecialPermission {

    fun request(block: (Boolean) -> Unit) =
        requestFromTop(Manifest.permission.RECORD_AUDIO, "permission_record_audio", block)
}

/**
 * Runs block(true) at once when the permission is held, else asks for it from the activity on top
 * and hands the answer to block.
 */
internal fun requestFromTop(permission: String, key: String, block: (Boolean) -> Unit) {
    if (ContextCompat.checkSelfPermission(AppInfoHelper.application, permission) == PackageManager.PERMISSION_GRANTED) {
        block(true)
        return
    }
    val activity = AppActivityStack.getTopActivity() as? ComponentActivity ?: return
    var launcher: ActivityResultLauncher<String>? = null
    launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestPermission()) { granted ->
        launcher?.unregister()
        block(granted)
    }
    launcher.launch(permission)
}
