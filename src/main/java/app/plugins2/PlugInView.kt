package app.plugins2

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * runningFlow may emit null as well as true/false; isRunning gives the current value.
 */
interface PlugInView {
    fun attach(activity: Activity)
    val isRunning: Boolean
    val runningFlow: Flow<Boolean?>
    val isReady: Boolean
    val isConnected: Boolean
    val text: String?
    fun stop()
}
