package notifications

import app.notifications.BaseNotification

/** Shows and hides the notifications that a plug-in posts. */
interface Notifications {
    fun show(notification: BaseNotification)

    fun hide(notification: BaseNotification)
}
