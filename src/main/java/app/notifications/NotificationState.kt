package app.notifications

/**
 * Why a new-conversation notification went away.
 */
enum class NotificationState {
    NOTIFICATION_DISMISSED_IN_SYSTEM,
    NOTIFICATION_IGNORE_BTN,
    SCREEN_VIEW,
    MESSAGE_SENT
}
