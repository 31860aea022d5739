/*
 * Receives the notification enabled flag and whether the inbox is full.
 */
package app.messages

interface NotificationStateListener {
    fun updateNotificationState(
        enabled: Boolean,
        inboxFull: Boolean
    )
}
