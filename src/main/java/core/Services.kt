package core

import app.inject.Provider
import app.localization.LocalizedStrings
import app.ui.AppServices

/**
 * The shared services as activities and plug-ins read them: the settings, the strings and the
 * providers of app.ui.AppServices.
 */
object Services {
    @JvmStatic
    val config get() = AppServices.config

    @JvmStatic
    val languageManager: LocalizedStrings get() = AppServices.languageManager

    @JvmStatic
    val uiRunnerProvider: Provider<*> get() = AppServices.uiRunnerProvider

    @JvmStatic
    val permissionsProvider: Provider<app.ui.PermissionsManager> get() = AppServices.permissionsProvider
}
