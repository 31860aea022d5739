package addressbook

/**
 * A person of the phone's address book, merged from all the entries that the address book holds
 * for them, as the invite picker lists them.
 */
interface MergedContact {
    fun getId(): String
    fun getName(): String
    fun getContactId(): Long
    fun getDisplayName(): String
    fun isBlocked(): Boolean
    var isFavorite: Boolean
    var isHidden: Boolean
}
