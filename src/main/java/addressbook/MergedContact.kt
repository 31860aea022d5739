package addressbook

/**
 * A person of the phone's address book, merged from all the entries that the address book holds
 * for them, as the invite picker lists them: the address book contact.
 */
typealias MergedContact = AddressBookContact
