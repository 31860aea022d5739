package androidx.navigation.ui

import app.ui.PermissionsListener
import app.ui.PermissionsManager
import com.seldezo.ui.ImagePickActivity

/**
 * The camera screen's posted request for the camera permission. Once it is granted the camera is
 * opened; a refusal shows the permission error while the system could still ask again
 * ([canRequest]), and otherwise closes the screen.
 */
class CameraPermissionRequest(
    private val activity: ImagePickActivity,
    private val permissions: PermissionsManager,
    private val canRequest: Boolean
) : Runnable, PermissionsListener {

    override fun run() {
        activity.requestCameraPermission(this)
    }

    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        if (!activity.isActive()) {
            return
        }
        if (permissions.hasCameraPermission()) {
            activity.openSystemCamera()
        } else if (canRequest) {
            activity.showCameraPermissionError()
        } else {
            activity.finish()
        }
    }
}
