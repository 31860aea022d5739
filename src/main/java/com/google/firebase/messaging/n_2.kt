package com.google.firebase.messaging

import crashes.CrashReporting

/**
 * A task that the application posts to its worker; kind says what it runs. Kind 5 sets up the
 * crash reporting of this run through the crash uploader.
 */
class n_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as CrashReporting.Uploader).upload()
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
