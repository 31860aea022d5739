package chat

/** A chat item about a contact; the interface lives in app.chat. */
typealias ContactItem = app.chat.ContactItem
