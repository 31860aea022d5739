package com.seldezo.ui

/**
 * Told about application-wide changes. The application calls listeners outside its lock, so a
 * listener may add or remove listeners from its callbacks.
 */
interface AppListener {
    fun onInitialized()
    fun onLocaleChanged()
    fun onScreenSleep()
    fun onPowerStateChanged(connected: Boolean)
    fun onContactSelected()
}
