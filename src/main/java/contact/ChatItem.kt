package contact

/** The contact base class (see app.channel.ChatItem). */
typealias ChatItem = app.channel.ChatItem
