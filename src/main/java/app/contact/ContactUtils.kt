package app.contact

/** Address book helpers for Java callers. */
object ContactUtils {
    @JvmStatic
    fun reloadContacts(target: ArrayList<Contact>, items: List<*>?): ArrayList<Contact> = Contact.reloadContacts(target, items)
}
