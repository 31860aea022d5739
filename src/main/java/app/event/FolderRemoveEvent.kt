package app.event

import app.contacts.Contact

/** Id 78: a contact was removed from the list. */
class FolderRemoveEvent(contact: Contact) : ContactRemoveMessage(contact)
