package app.ui.viewmodels

/**
 * Told when the settings that a settings screen shows change (events 24, 41, 43 and 100) or are
 * reloaded from the server (event 127).
 */
interface SettingsHistoryCallbacks {
    fun onChanged()

    fun onReloaded()

    fun onEventType24() = onChanged()

    fun onEventType41() = onChanged()

    fun onEventType43() = onChanged()

    fun onEventType100() = onChanged()

    fun onEventType127() = onReloaded()
}
