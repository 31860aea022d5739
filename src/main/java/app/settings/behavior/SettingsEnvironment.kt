/*
 * Extends the notification settings environment with three permission-state queries and a request
 * for overlay permission.
 */
package app.settings.behavior

import app.ui.viewmodels.NotificationSettingsEnvironment

interface SettingsEnvironment : NotificationSettingsEnvironment {
    fun needsOverlayPermission(): Boolean

    fun isOverlayAllowed(): Boolean

    fun isPushDisabled(): Boolean

    fun requestOverlayPermission()
}
