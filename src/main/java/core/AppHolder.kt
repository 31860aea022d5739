package core

import app.localization.LocalizedStrings
import app.ui.AppServices

/** Static access to the app's shared services for the account list. */
object AppHolder {
    @JvmField
    val config = AppServices.config

    @JvmStatic
    fun getLanguage(): LocalizedStrings = AppServices.languageManager

    @JvmStatic
    fun getDispatcher(): Any? = AppServices.uiRunnerProvider.get()
}
