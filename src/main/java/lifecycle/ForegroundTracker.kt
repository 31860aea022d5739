package lifecycle

import app.lifecycle.AppLifecycleMonitor

/**
 * The activity tracker as the UI manager reads it: where the app stands now.
 */
interface ForegroundTracker : AppLifecycleMonitor {
    fun getState(): AppLifecycleMode = getMode()
}
