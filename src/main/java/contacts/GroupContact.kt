package contacts

/** See app.contacts.GroupContact. */
typealias GroupContact = app.contacts.GroupContact
