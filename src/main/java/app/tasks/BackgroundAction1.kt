package app.tasks

import android.app.Activity
import java.util.concurrent.Executors

/**
 * Runs [backgroundTask] off the UI thread and then [uiTask] back on [activity]'s UI thread.
 * [code] names the pair for the logs.
 */
class BackgroundAction1(
    @JvmField val backgroundTask: Runnable,
    @JvmField val activity: Activity,
    @JvmField val code: Int,
    @JvmField val uiTask: Runnable,
) : Runnable {
    override fun run() {
        worker.execute {
            try {
                backgroundTask.run()
            } finally {
                if (!activity.isFinishing) {
                    activity.runOnUiThread(uiTask)
                }
            }
        }
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "background action").apply { isDaemon = true } }
    }
}
