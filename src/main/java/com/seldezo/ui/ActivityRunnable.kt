package com.seldezo.ui

/**
 * Delayed task on an activity. Kind 18 retries loading the private info screen's fields.
 */
class ActivityRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            18 -> {
                val activity = target as PrivateInfoActivity
                // A screen closed during the delay loads nothing.
                if (!activity.isFinishing) {
                    activity.loadPrivateInfo()
                }
            }
            else -> throw IllegalStateException("Unknown activity task kind $kind")
        }
    }
}
