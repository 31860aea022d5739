package com.seldezo.ui

/**
 * Hides the app after a time without use: user activity restarts the timeout, and
 * scheduleAutoHide (re)arms it from the current setting.
 */
interface AutoHideHost {
    fun scheduleAutoHide()
    fun onUserActivity()
}
