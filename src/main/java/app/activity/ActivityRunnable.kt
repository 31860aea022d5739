package app.activity

import android.app.Activity

/**
 * Runs an action for an activity once the data that it waits for is there: on the activity's
 * UI thread while the activity is alive, and not at all once it is finishing. kind tells the
 * callers apart.
 */
class ActivityRunnable(@JvmField val kind: Int, private val activity: Activity?, private val action: Runnable) : Runnable {
    override fun run() {
        val target = activity
        if (target == null) {
            action.run()
        } else if (!target.isFinishing && !target.isDestroyed) {
            target.runOnUiThread(action)
        }
    }
}
