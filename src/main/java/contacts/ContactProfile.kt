package contacts

/** The profile of an address book entry's user, by user name. */
class ContactProfile(@JvmField val userName: String?)
