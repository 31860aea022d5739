package channel

/** A user that a chat is held with; the class lives in app.channel. */
typealias User = app.channel.ChatUser
