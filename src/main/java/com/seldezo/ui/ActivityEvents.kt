package com.seldezo.ui

/**
 * Events that one activity hands to the app controller for dispatch to another screen.
 */
interface ActivityEvents {
    /** Delivers the events from [context] to the screens that they name. */
    fun dispatch(context: android.content.Context)
}
