package app.contacts

/** A contact that is a single user, as ChatUser is. */
interface ContactItem : Contact {
    /** Whether messages may go to the user: they are not ignored (blocked) and not deleted. */
    fun isMessagingAllowed(): Boolean = !isIgnored() && !isDeleted()
}
