package app.plugins2

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * runningFlow may emit null as well as true/false; isRunning gives the current value. attach runs
 * the plug-in's action from [activity]: a tab's button was pressed.
 */
interface PlugInView {
    fun attach(activity: Activity)
    val isRunning: Boolean
    val runningFlow: Flow<Boolean?>
    val isReady: Boolean
    val isConnected: Boolean
    val text: String?
    fun stop()

    /** Whether the tab shows its floating action button for this plug-in; only plug-ins with a main action have one. */
    fun hasFab(): Boolean = false

    /** Whether the button may extend to show the plug-in's [text]. */
    fun isFabExtendable(): Boolean = hasFab() && text != null
}
