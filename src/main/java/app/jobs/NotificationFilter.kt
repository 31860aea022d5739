package app.jobs

import app.chat.ChannelSession

/**
 * A notification source that can filter notifications.
 */
interface NotificationFilter : NotificationSource {
    /**
     * Checks if the filter accepts the notification.
     */
    fun accepts(notification: ChannelSession): Boolean
}
