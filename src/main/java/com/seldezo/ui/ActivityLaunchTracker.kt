package com.seldezo.ui

/**
 * Remembers whether the app started an activity of its own, so that leaving the foreground for it
 * is not taken for the user leaving the app. The flag is cleared by whoever consumes it.
 */
class ActivityLaunchTracker {
    @Volatile
    var activityStarted: Boolean = false

    /** Returns whether an activity was started since the last call, and clears the flag. */
    fun consume(): Boolean {
        val started = activityStarted
        activityStarted = false
        return started
    }

    companion object {
        @JvmField
        val instance = ActivityLaunchTracker()
    }
}
