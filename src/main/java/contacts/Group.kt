package contacts

/** See app.contacts.Group. */
typealias Group = app.contacts.Group
