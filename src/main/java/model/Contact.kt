package model

/** A contact (a user or a channel), under the name that the favorites and address book use. */
typealias Contact = app.contacts.Contact
