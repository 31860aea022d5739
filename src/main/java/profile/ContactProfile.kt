package profile

/** See contacts.ContactProfile. */
typealias ContactProfile = contacts.ContactProfile
