package app.contacts

/** Holds the contact that a notification or session is about. */
interface ContactHolder {
    fun getContact(): Contact?
}
