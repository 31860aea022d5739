package contacts

/** Told when a contact could not be added. */
interface FailedAddHandler {
    fun onAddFailed(contact: Contact)
}
