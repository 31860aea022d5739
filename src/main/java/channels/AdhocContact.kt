package channels

/** An ad hoc conversation contact; the class lives in app.channel. */
typealias AdhocContact = app.channel.AdhocConversation
