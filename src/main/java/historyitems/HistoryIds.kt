package historyitems

import app.contacts.Contact

/** The keys that history items are found by. */
object HistoryIds {
    /**
     * The key of the item with the given history id in the conversation with the contact: the
     * contact's type, its name and the id, so equal ids of different conversations give different
     * keys. For example, type 1, name "alice" and id 42 give "1:alice:42".
     */
    @JvmStatic
    fun keyFor(contact: Contact, historyId: Long): String = "${contact.type}:${contact.name ?: ""}:$historyId"
}
