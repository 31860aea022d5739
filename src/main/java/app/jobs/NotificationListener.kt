package app.jobs

import android.os.Bundle

/**
 * Listens to notifications.
 */
interface NotificationListener {
    fun isVisible(): Boolean

    fun setVisible(value: Boolean)

    /** Invoked with a notification. */
    fun onNotification(notification: Bundle)
}
