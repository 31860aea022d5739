package com.seldezo.ui

/**
 * Page events of the sign-in flipper: once another page shows, the title and the options menu
 * follow it.
 */
class SigninFlipperEvents(private val activity: SigninActivity) : ListIndexCallbacks {

    override fun onIndexChanged(index: Int) {
        if (activity.isActive()) {
            activity.updateTitle()
            activity.supportInvalidateOptionsMenu()
        }
    }
}
