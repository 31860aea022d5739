package contacts

/** A signed-in account's contacts, looked up by name. */
interface ContactList : addressbook.ContactList {
    fun findUser(name: String?): Contact?
    fun findByName(name: String?): Contact?
}
