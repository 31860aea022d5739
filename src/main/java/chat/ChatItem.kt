package chat

/** An item of the chat event stream; the interface lives in app.chat. */
typealias ChatItem = app.chat.ChatItem
