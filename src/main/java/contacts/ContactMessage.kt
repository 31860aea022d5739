package contacts

/** See app.chat.ContactMessage. */
typealias ContactMessage = app.chat.ContactMessage
