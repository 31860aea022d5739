package com.seldezo.ui

import app.ui.PermissionsListener
import app.ui.PermissionsManager

/**
 * Waits for the camera permission that ImagePickActivity.launchSystemCamera asked for. Once it is
 * granted the same camera is launched again; a refusal shows the camera permission error.
 */
class SystemCameraLauncher(
    private val kind: Int,
    private val packageName: String?,
    private val activity: ImagePickActivity,
    private val permissions: Any,
    private val activityName: String?
) : PermissionsListener {

    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        if (!activity.isActive()) {
            return
        }
        if ((permissions as PermissionsManager).hasCameraPermission()) {
            activity.launchSystemCamera(packageName, activityName)
        } else {
            activity.showCameraPermissionError()
        }
    }
}
