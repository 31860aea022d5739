package com.seldezo.ui

import android.app.Activity

/**
 * Gives app-wide code the screen that is currently shown, if any, and the application that owns
 * the screens.
 */
class AppScreenHost(val application: SeldezoApplication) {
    /** The active screen, or null while no screen of the app is in front. */
    fun currentScreen(): Activity? = SeldezoActivity.getActiveInstance()
}
