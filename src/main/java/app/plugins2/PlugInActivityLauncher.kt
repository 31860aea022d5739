package app.plugins2

import android.content.Intent
import com.seldezo.plugins.PlugInActivityRequest

/**
 * createActivityIntent only builds the intent; launchActivity starts the activity directly.
 */
interface PlugInActivityLauncher {
    fun createActivityIntent(activityRequest: PlugInActivityRequest): Intent

    fun launchActivity(activityRequest: PlugInActivityRequest)

    /** Opens the plug-in screen that [activityRequest] names (see launchActivity). */
    fun open(activityRequest: PlugInActivityRequest) = launchActivity(activityRequest)
}
