package app.plugins2

import android.content.Context
import android.content.Intent

/**
 * Runs a notification action, hiding the notification first when the action asks for it.
 */
class ActionHandler(
    val action: NotificationAction,
    val notification: StatusBarNotification,
    val id: Int
) : (Context, Intent) -> Unit {
    override fun invoke(context: Context, intent: Intent) {
        // The notification is hidden before the callback runs, so the callback already sees it
        // hidden.
        if (action.dismissOnInvoke) {
            notification.setVisible(false)
        }
        action.callback.invoke()
    }
}
