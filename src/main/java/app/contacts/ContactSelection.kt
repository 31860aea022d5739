package app.contacts

/** The selected contact, and whether the selection is locked against changes. */
interface ContactSelection {
    fun getContact(): Contact?
    fun isLocked(): Boolean
}
