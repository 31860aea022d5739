package contacts

/** See app.contacts.ContactManager. */
typealias ContactManager = app.contacts.ContactManager
