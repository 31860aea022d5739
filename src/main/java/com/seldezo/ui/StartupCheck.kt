package com.seldezo.ui

/**
 * Posted a few seconds after the plugins start: by then the native libraries must load, and a
 * failure is reported once.
 */
object StartupCheck : Runnable {

    override fun run() {
        SeldezoBaseApplication.verifyNativeLibraries()
    }
}
