package contacts

/** The profile of an address book entry's user, by user name. */
class ContactProfile(@JvmField val userName: String?) {
    /** Whether the profile may be read from the cache; rows of app users turn it off. */
    @JvmField var useCache: Boolean = true
}
