package com.seldezo.ui

/**
 * Holds the app listeners; each one added gets every app event until it is removed.
 */
interface ListenerHost {
    fun addListenerOverride(listener: AppListener)

    fun removeListenerOverride(listener: AppListener)

    /** Hands an event on to the listeners. */
    fun sendEvent(event: events.Event)
}
