package com.seldezo.ui

/**
 * The app's main menu of the main screen, opened from its menu button.
 */
class AppMenu(val activity: MainActivity) {
    /** Opens the menu unless the screen is closing. */
    fun show() {
        if (activity.isFinishing) {
            return
        }
        activity.openMenu()
    }
}
