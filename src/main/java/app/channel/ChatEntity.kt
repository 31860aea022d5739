package app.channel

/** A conversation entity with a status: the contact base class ChatItem. */
typealias ChatEntity = ChatItem
