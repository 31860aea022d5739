package contacts

/** See app.contacts.ContactSelection. */
typealias ContactSelection = app.contacts.ContactSelection
