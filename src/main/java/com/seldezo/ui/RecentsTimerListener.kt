package com.seldezo.ui

/**
 * Told on the UI thread when the time shown for the recent contact needs refreshing.
 */
interface RecentsTimerListener {
    fun onRecentsTimerTick()
}
