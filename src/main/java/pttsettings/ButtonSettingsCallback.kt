package pttsettings

import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.ui.AppController
import app.ui.PermissionsManager
import app.account2.Account2

/**
 * The button settings screen as a button-specific page sees it: the button being configured, the
 * services the page works with, and the common mode and type rows that the page may set.
 */
interface ButtonSettingsCallback {
    fun refreshTitle()

    /** Shows the mode choices with the entry for [type] selected. */
    fun setModeType(type: ButtonMode2)

    fun setModeTitle(value: CharSequence?)

    fun setModeVisible(value: Boolean)

    fun setModeEnabled(value: Boolean)

    fun setButtonTypeText(value: CharSequence?)

    fun setButtonTypeVisible(value: Boolean)

    fun getActivity(): android.app.Activity

    fun getButton(): Account2

    fun getUiManager(): AppController

    fun getPermissions(): PermissionsManager

    fun getPttButtons(): ButtonRegistry

    fun getLanguage(): LocalizedStrings?

    fun getSessionHost(): ConfigStore?
}
