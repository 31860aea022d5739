package contacts

/** The contact list of each account. */
interface ContactListProvider {
    fun forAccount(account: Any?): ContactList
}
