package channel

/** The base of the contacts that chats are held with; the class lives in app.channel. */
typealias ChatItem = app.channel.ChatItem
