/*
 * Adds an integer textScale property to the notification settings environment.
 */
package app.settings.appearance

import app.ui.viewmodels.NotificationSettingsEnvironment

interface AppearanceHost : NotificationSettingsEnvironment {
    val textScale: Int
}
