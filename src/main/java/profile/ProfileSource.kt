package profile

/** The profile that an address book row is drawn from (see contacts.ContactProfile). */
typealias ProfileSource = contacts.ContactProfile
