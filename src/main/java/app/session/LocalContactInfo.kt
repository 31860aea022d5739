package app.session

/** An address book entry to invite, under the name that the invitation callback and the invite dialog use. */
typealias LocalContactInfo = addressbook.AddressBookContact
