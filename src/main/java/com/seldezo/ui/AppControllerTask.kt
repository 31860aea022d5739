package com.seldezo.ui

/**
 * Background work the app controller posts through the power manager. Kind 0 saves the app
 * config; kind 1 loads the native libraries and logs the outcome.
 */
class AppControllerTask(val controller: MainAppController, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> controller.saveConfig()
            else -> SeldezoBaseApplication.verifyNativeLibraries()
        }
    }
}
