package com.seldezo.ui

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver
import app.resources.StyleIds

/**
 * Follows the application's appearance settings. Kind 0 is the theme setting: the application
 * switches to the matching base theme and night mode. Kind 1 is the display setting: the application applies its
 * configuration again, so that sizes and orientation follow the new value.
 */
class AppSettingObserver(val application: SeldezoApplication, val kind: Int) : EntryObserver {
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        when (kind) {
            0 -> {
                application.setTheme(
                    if (application.themeSetting.value.isLightTheme()) StyleIds.White else StyleIds.Black
                )
                theme.ThemeManager.get().apply()
            }
            else -> application.onConfigurationChanged(application.resources.configuration)
        }
    }
}
