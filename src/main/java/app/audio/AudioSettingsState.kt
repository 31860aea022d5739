/*
 * Extends the notification settings environment with volume bounds, a default and an unset value,
 * and availability flags.
 */
package app.audio

import app.ui.viewmodels.NotificationSettingsEnvironment

interface AudioSettingsState : NotificationSettingsEnvironment {
    val minVolume: Int

    val maxVolume: Int

    val isFeatureAvailable: Boolean

    val isActive: Boolean

    val defaultVolume: Int

    val unsetValue: Int
}
