package app.plugins2

import app.callbacks.ActivityCallback
import com.seldezo.plugins.PlugInNotificationDialogActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the dialog's notification events for as long as the scope lives.
 */
class NotificationCollector(val activity: PlugInNotificationDialogActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the events flow completes, passing each event to the activity callback.
        activity.notification.publishedState.collect(ActivityCallback(activity, 18))
    }
}
