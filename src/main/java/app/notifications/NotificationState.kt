package app.notifications

/**
 * Why a new-conversation notification went away, with the method name that analytics records for
 * it.
 */
enum class NotificationState(val analyticsName: String) {
    NOTIFICATION_DISMISSED_IN_SYSTEM("dismissed_in_system"),
    NOTIFICATION_IGNORE_BTN("ignore_btn"),
    SCREEN_VIEW("screen_view"),
    MESSAGE_SENT("message_sent")
}
