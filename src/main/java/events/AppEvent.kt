package events

/** An event of the chat bus as a screen receives it (see app.chat.ChatItem): its type code tells what happened. */
typealias AppEvent = app.chat.ChatItem
