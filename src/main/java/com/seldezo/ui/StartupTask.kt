package com.seldezo.ui

/**
 * Runs once the application's dependencies are created: the start-up action of that kind in
 * DeferredAction2 (kind 10: the theme and its observers, the start-up work, the profile icon
 * colours, the crash handler and the icon cache sized for the screen).
 */
class StartupTask(private val application: SeldezoApplication, private val kind: Int) : () -> Unit {

    override fun invoke() {
        DeferredAction2(application, kind)()
    }
}
