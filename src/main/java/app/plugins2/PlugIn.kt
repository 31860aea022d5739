package app.plugins2

import android.content.Intent

interface PlugIn {
    fun onStart() {}

    fun onResume() {}

    /**
     * Optional [Intent] provided by the plugin; `null` by default.
     */
    val launchIntent: Intent?
        get() = null

    fun stop()

    /**
     * Completion is signalled through onComplete; onStart and onResume default to no-ops.
     */
    fun start(environment: PlugInEnvironment, onComplete: () -> Unit)
}
