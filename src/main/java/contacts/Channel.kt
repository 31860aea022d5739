package contacts

/** See app.contacts.Channel. */
typealias Channel = app.contacts.Channel
