package messages

/** An incoming voice message, under the name that the contact rows and work tasks use. */
typealias MessageItem = app.messages.MessageItem
