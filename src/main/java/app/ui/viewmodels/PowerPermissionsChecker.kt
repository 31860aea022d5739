/*
 * Runs a ConnectionHandle built from the sound store on the power manager's executor, unless the
 * permission is held and needs no request.
 */
package app.ui.viewmodels

import app.shifts.ConnectionHandle
import app.ui.PermissionsManager
import app.ui.PlaybackBridge

class PowerPermissionsChecker(
    val powerManager: PlaybackBridge,
    val permissions: PermissionsManager,
    val notifications: NotificationSettingsEnvironmentImpl,
) {
    fun checkPowerSettings() {
        if (permissions.hasPermission() && !permissions.shouldRequest()) return
        val message = ConnectionHandle(
            notifications.settingsFileLoader,
            28,
        )
        powerManager.executor().execute(message)
    }
}
