package com.seldezo.ui

import android.content.Intent
import app.ui.PermissionsListener
import app.ui.PermissionsManager
import contacts.Contact

/**
 * Continues an action once the permission it asked for was answered. Kind 0 opens the gallery
 * intent of an ImagePickActivity once storage may be read; kind 1 sends the location to the
 * target contact of a SeldezoActivity once location may be read. When the permission is denied
 * and showError is set, the screen explains why the action cannot run.
 */
class ResultCallback2(
    private val activity: SeldezoActivityBase,
    private val permissions: PermissionsManager,
    private val target: Any?,
    private val showError: Boolean,
    private val kind: Int
) : PermissionsListener {

    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        if (!activity.isActive()) {
            return
        }
        when (kind) {
            0 -> {
                val screen = activity as ImagePickActivity
                if (permissions.hasStoragePermission()) {
                    screen.startGalleryIntent(target as Intent?)
                } else if (showError) {
                    screen.showStoragePermissionError()
                }
            }
            else -> {
                val screen = activity as SeldezoActivity
                if (permissions.hasLocationPermission()) {
                    // Sending again now passes the permission check and asks for confirmation.
                    screen.sendLocation(target as Contact?)
                } else if (showError) {
                    val strings = screen.strings
                    screen.showPermissionError(
                        strings.getString("location_permission_error"),
                        strings.getString("location_permission_error_info"),
                        null
                    )
                }
            }
        }
    }
}
