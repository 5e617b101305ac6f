package permission

import android.Manifest

/**
 * Asks for the camera permission from the activity on top before the camera opens. The block runs
 * (with true) once the permission is held; on a refusal nothing runs.
 */
object CameraPermission {

    fun request(block: (Boolean) -> Unit) =
        requestFromTop(Manifest.permission.CAMERA, "permission_camera") { granted -> if (granted) block(true) }

    fun requestCameraPermission(block: (Boolean) -> Unit) = request(block)
}
