package contacts

/** See app.channel.ChatItem. */
typealias ChatItem = app.channel.ChatItem
