package app.jobs

import app.contacts.ChannelUser
import app.messages.DisplayNameBuilder
import app.messages.Message2

/**
 * isRead and message are read-only properties. Change them through setRead and setMessage.
 */
interface NotificationItem {
    /** Notification ID. */
    val id: String?

    /** Notification type. */
    val type: Int

    /** Optional notification text. */
    val text: String?

    /** Notification time. */
    val timestamp: Long

    /** Optional message. */
    val message: Message2?

    /** Notification contact. */
    val contact: ChannelUser?

    /** Indicates if this notification has been read. */
    val isRead: Boolean

    /** Indicates that this notification is muted. */
    val isMuted: Boolean

    /** Sets the value of [isRead]. */
    fun setRead(value: Boolean)

    /** Sets the value of [message]. */
    fun setMessage(value: Message2?)

    /**
     * Formats notification title.
     */
    fun formatTitle(
        contactName: String?,
        contactChannel: Boolean,
        displayNames: DisplayNameBuilder,
        forceShowDisplayNames: Boolean,
    ): String
}
