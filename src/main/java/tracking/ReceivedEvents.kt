package tracking

/** The builders of the message received and listened events: those of app.log.AppUtils. */
typealias ReceivedEvents = app.log.AppUtils

/** Where a message was listened to from. */
typealias ListenSource = playback.ListenSource
