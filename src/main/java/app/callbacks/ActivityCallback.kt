package app.callbacks

import app.plugins2.PlugInDialogNotification
import com.seldezo.plugins.PlugInNotificationDialogActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a notification's published state for the activity that shows it; kind tells the
 * activities apart.
 * 18: the plug-in dialog activity. The state is null until the notification publishes itself;
 * once it is hidden, the activity closes with its dialog.
 */
class ActivityCallback(private val activity: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            18 -> {
                val notification = value as PlugInDialogNotification? ?: return
                if (!notification.isVisible()) {
                    (activity as PlugInNotificationDialogActivity).finish()
                }
            }
            else -> throw IllegalStateException("Unknown activity callback kind $kind")
        }
    }
}
