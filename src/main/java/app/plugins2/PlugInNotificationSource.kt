/*
 * Title, subtitle, nullable loading flow, enabled flag and outcome action, plus a stop method.
 */
package app.plugins2

import kotlinx.coroutines.flow.Flow

interface PlugInNotificationSource {
    val title: String?
    val subtitle: String?
    val loadingFlow: Flow<Boolean?>
    val outcome: () -> Unit
    val isEnabled: Boolean

    fun stop()
}
