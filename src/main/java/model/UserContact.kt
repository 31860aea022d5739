package model

/** A single-user contact, under the name that the message handlers and contact events use. */
typealias UserContact = app.contacts.UserContact
