package com.seldezo.ui

import androidx.lifecycle.Observer

/**
 * Observes the sign-in view model's events. Kind 0 gets the SSO events, which switch the page, so
 * the navigation follows; other kinds get the remaining events, which change which controls show.
 */
class SigninObserver(private val activity: SigninActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == null || !activity.isActive()) return
        when (kind) {
            0 -> activity.updateNavigation(false)
            else -> activity.updateViewVisibility()
        }
    }
}
