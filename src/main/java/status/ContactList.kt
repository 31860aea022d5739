package status

/** The contact list (see contacts.ContactList), under the name that the plug-in environment uses. */
typealias ContactList = contacts.ContactList
