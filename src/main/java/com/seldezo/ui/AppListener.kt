package com.seldezo.ui

import events.Event

/**
 * Told about application-wide changes. The application calls listeners outside its lock, so a
 * listener may add or remove listeners from its callbacks. Each callback does nothing unless the
 * listener overrides it, so a listener overrides only the ones it needs.
 */
interface AppListener {
    fun onInitialized() {}
    fun onLocaleChanged() {}
    fun onScreenSleep() {}
    fun onPowerStateChanged(connected: Boolean) {}
    fun onContactSelected() {}

    /** Told about each event that the application sends to its listeners. */
    fun onEvent(event: Event) {}
}
