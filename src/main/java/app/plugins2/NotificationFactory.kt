package app.plugins2

import android.app.Activity
import app.jobs.NotificationSource

interface NotificationFactory : NotificationSource {

    /**
     * @return the notification for the given [id], or null
     */
    fun createNotification(id: String): NotificationModel?

    fun createNotificationForActivity(context: Activity): NotificationModel

    /**
     * Only createNotification may return null; the other two always return a model.
     */
    fun createStatusBarNotification(playSound: Boolean = false): NotificationModel
}
