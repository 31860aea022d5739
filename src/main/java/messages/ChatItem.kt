package messages

/** An outgoing voice session, under the name that the contact rows use. */
typealias ChatItem = app.messages.ChatItem
