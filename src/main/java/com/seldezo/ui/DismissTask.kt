package com.seldezo.ui

/**
 * Runs a popup dismissal again on the main thread when it was reported from another thread.
 */
class DismissTask(private val adapter: CallbackAdapter, private val kind: Int) : Runnable {
    override fun run() {
        adapter.onPopupDismissed()
    }
}
