package com.seldezo.ui

/** Runs work on the application's main thread through its [UiRunnerHost]. */
class UiRunner(@JvmField val host: UiRunnerHost) {

    fun post(runnable: Runnable) {
        host.handler.post(runnable)
    }

    fun post(runnable: Runnable, delayMs: Long) {
        host.handler.postDelayed(runnable, delayMs)
    }

    fun postDelayed(runnable: Runnable, delayMs: Long) {
        host.handler.postDelayed(runnable, delayMs)
    }

    fun runDelayed(runnable: Runnable, delayMs: Long) {
        host.handler.postDelayed(runnable, delayMs)
    }

    /** Runs at once when called on the main thread, otherwise posts. */
    fun runOnUi(runnable: Runnable) {
        if (host.isMainThread()) runnable.run() else host.handler.post(runnable)
    }

    fun cancel(runnable: Runnable) {
        host.handler.removeCallbacks(runnable)
    }
}
