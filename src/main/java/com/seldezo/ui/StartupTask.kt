package com.seldezo.ui

/**
 * Runs once the application's dependencies are created: the icon cache is sized for the screen,
 * as it is again on each configuration change.
 */
class StartupTask(private val application: SeldezoApplication, private val kind: Int) : () -> Unit {

    override fun invoke() {
        application.updateVisibleCount()
    }
}
