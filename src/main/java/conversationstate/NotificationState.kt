package conversationstate

/** What happened to a conversation's notification (see app.notifications.NotificationState). */
typealias NotificationState = app.notifications.NotificationState
