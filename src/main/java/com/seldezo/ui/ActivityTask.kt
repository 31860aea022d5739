package com.seldezo.ui

/**
 * Task posted to the UI runner for an activity. Kind 20 rebuilds the PTT button list after a
 * button event.
 */
class ActivityTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (target as PttButtonsActivity).reloadButtons()
            else -> throw IllegalStateException("Unknown activity task kind $kind")
        }
    }
}
