package notifications

/** See app.notification.ContactInvitationNotificationManager. */
typealias ContactInvitationNotificationManager = app.notification.ContactInvitationNotificationManager
