package events

/** An item of the chat event bus (see app.chat.ChatItem), as the contact screens name it. */
typealias ChatItem = app.chat.ChatItem
