/*
 * Rebuilds a PermissionStatus on every getStartAspect call from denied permissions, two config
 * switches, overlay and notification settings, and call or message state. Each call also hands the
 * status to stateFlow.k, and getEndAspect runs the same check. Flags 1, 2 and 128 set restricted.
 * Flag 4 sets it only when isExternalStorageManager is true. Flags 8, 16, 32 and 64 are recorded
 * without restricting.
 */
package app.buttons2

import android.Manifest
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.dispatch2.ConfigEntry
import app.health.HealthAspect
import app.health.StateHolder
import app.ui.AppServices
import app.ui.PermissionsManager

class PermissionMonitor(
    private val permissions: PermissionsManager,
    private val notifications: NotificationManagerCompat,
    private val locationTracking: ConfigEntry<*>,
    private val imageMessaging: ConfigEntry<*>
) : StateHolder(PermissionStatus(0L, false)) {

    // Each bit marks a missing permission or capability.
    override fun getStartAspect(): PermissionStatus {
        val missing = permissions.filterPermissions(
            permissions.getDeniedPermissions()
        )
        var restricted: Boolean
        var flags: Long
        if (missing.contains(Manifest.permission.RECORD_AUDIO)) {
            flags = 1L
            restricted = true
        } else {
            flags = 0L
            restricted = false
        }
        // The config value must be a Boolean; any other type fails the cast.
        if ((locationTracking.value as Boolean) &&
            missing.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            flags = flags or 2L
            restricted = true
        }
        if (missing.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            flags = flags or 4L
            if (permissions.isExternalStorageManager()) restricted = true
        }
        if ((imageMessaging.value as Boolean) &&
            missing.contains(Manifest.permission.CAMERA)
        ) {
            flags = flags or 8L
        }
        if (!Settings.canDrawOverlays(AppServices.appContext)) {
            flags = flags or 16L
        }
        if (missing.contains(Manifest.permission.READ_PHONE_STATE)) {
            flags = flags or 32L
        }
        if (!notifications.areNotificationsEnabled()) {
            flags = flags or 64L
        }
        // Flag 128 means a voice call or message is active while its matching permission is not
        // allowed.
        if ((permissions.isVoiceCallActive() && !permissions.isVoiceCallAllowed) ||
            (permissions.isMessageActive() && !permissions.isMessageAllowed)
        ) {
            flags = flags or 128L
            restricted = true
        }
        // Example: missing RECORD_AUDIO with notifications off gives 1 or 64 = 65, restricted.
        // Only READ_PHONE_STATE missing plus no overlay gives 48, unrestricted.
        val status = PermissionStatus(flags, restricted)
        stateFlow.k(null, status)
        return status
    }

    override fun getEndAspect(): HealthAspect = getStartAspect()
}
