package notifications

/** A notification that the service shows and hides (see app.notifications.BaseNotification). */
typealias NotificationHandle = app.notifications.BaseNotification
