package entities

/** A contact of the contact list (see app.contacts.Contact), as the long-click handler names it. */
typealias Contact = app.contacts.Contact
