package common

import app.localization.LocalizedStrings
import app.ui.AppServices

/** Static access to the shared language manager for views that are not injected. */
object CommonServices {
    @JvmStatic
    fun getLanguage(): LocalizedStrings = AppServices.languageManager
}
