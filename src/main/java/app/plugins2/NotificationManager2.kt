package app.plugins2

/**
 * Keeps track of the plug-in notifications that are shown.
 */
interface NotificationManager2 {
    fun addNotification(notification: NotificationModel)

    fun removeNotification(notification: NotificationModel)
}
