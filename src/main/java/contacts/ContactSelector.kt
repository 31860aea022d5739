package contacts

/** See app.contacts.ContactSelector. */
typealias ContactSelector = app.contacts.ContactSelector
