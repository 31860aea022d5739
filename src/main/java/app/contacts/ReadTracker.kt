package app.contacts

/** Hears that the user has seen an image message of a contact, so it can be marked read. */
interface ReadTracker {
    fun onImageRead(contact: Contact, message: Any)
}
