package contacts

/** See app.contacts.ChatMessage. */
typealias ChatMessage = app.contacts.ChatMessage
