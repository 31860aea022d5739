package app.event

import app.contacts.Contact

/** Id 105: a contact was loaded into the list. */
class FolderAddEvent(contact: Contact) : ContactAddMessage(contact)
