package contacts

/** See app.contacts.Contact. */
typealias Contact = app.contacts.Contact
