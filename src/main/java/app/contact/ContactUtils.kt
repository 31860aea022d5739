package app.contact

/** Address book helpers for Java callers. */
object ContactUtils {
    /** Fills target with the address book as the invitation lists hold it (see Contact.reloadContacts). */
    @JvmStatic
    fun reloadContacts(target: ArrayList<Any?>, items: List<*>?): ArrayList<Any?> =
        Contact.reloadContacts(ArrayList(), items).mapTo(target) { it.toAddressBookContact() }
}
