package app.contacts

/** Redraws a contact list when its contents change. */
fun interface ContactListObserver {
    fun refresh()
}
