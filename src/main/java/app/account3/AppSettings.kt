package app.account3

import app.dispatch2.ConfigEntry

/**
 * Settings of the app as a whole that screens check before they offer an action.
 */
interface AppSettings {
    /** On while the app runs in restricted mode, where messages may not be deleted or shared. */
    fun restrictedMode(): ConfigEntry<Boolean>
}
