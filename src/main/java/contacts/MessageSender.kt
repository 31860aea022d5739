package contacts

/** See app.messaging.MessageSender. */
typealias MessageSender = app.messaging.MessageSender
