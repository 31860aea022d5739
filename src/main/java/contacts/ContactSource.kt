package contacts

/** See app.contacts.ContactSource. */
typealias ContactSource = app.contacts.ContactSource
