package contacts

/** See app.contacts.UserContact. */
typealias UserContact = app.contacts.UserContact
