package com.seldezo.onboarding.viewmodel

import androidx.fragment.app.Fragment

/**
 * Holds the screen that listens to a view model: the screen sets itself when it is created and
 * clears itself when it is destroyed, so the model, which outlives it, keeps no destroyed screen.
 */
class ScreenListenerHolder {

    /** The screen that listens now, or null while there is none. */
    var listener: Fragment? = null
        private set

    fun setListener(fragment: Fragment?) {
        listener = fragment
    }

    fun setFragment(fragment: Fragment?) = setListener(fragment)
}
