package theme

import androidx.appcompat.app.AppCompatDelegate
import app.clock.ChannelState
import client.AppConfigurationHolder

/**
 * Applies the appearance setting (light, dark or system) to the app's night mode, as the
 * application does at start and after each change of the setting.
 */
class ThemeManager private constructor() {

    fun apply() {
        val settings = AppConfigurationHolder.instance ?: return
        val mode = when (settings.getThemeMode().value) {
            ChannelState.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ChannelState.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            ChannelState.AUTO -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun get(): ThemeManager = instance
    }
}
