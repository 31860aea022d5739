package contacts

/** A signed-in account's contacts, looked up by name. */
interface ContactList : addressbook.ContactList {
    fun findUser(name: String?): Contact?
    fun findByName(name: String?): Contact?

    /** The first contact that the filter picks, in the list's order; null when none does. */
    fun findFirst(filter: filter.ContactFilter): Contact? {
        var found: Contact? = null
        forEachContact { if (found == null && filter.matches(it)) found = it }
        return found
    }

    /** The contact with the given id (see Contact.getId). */
    fun findById(id: String?): Contact? = if (id == null) null else findFirst { it.getId() == id }

    /** The contact of the given type (0 user, 1 channel, 3 channel alias, 4 conversation) and name; names ignore case. */
    fun find(name: String?, type: Int): Contact? =
        if (name == null) null else findFirst { it.type == type && Contact.namesEqual(it.name, name) }

    /** This list's own contact for the given one, matched by id; null when the list does not hold it. */
    fun resolve(contact: Contact?): Contact? = findById(contact?.getId())

    /** The conversations among the contacts, in the list's order. */
    fun getConversations(): MutableList<Conversation>? {
        val conversations = ArrayList<Conversation>()
        forEachContact { if (it is Conversation) conversations.add(it) }
        return conversations
    }

    /** Hands every contact to the visitor. */
    fun visit(visitor: (Any?) -> Unit) = forEachContact { visitor(it) }
}
