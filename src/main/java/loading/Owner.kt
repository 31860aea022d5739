package loading

import app.contacts.Contact
import app.history3.MessagePage
import app.history3.MessageStore

/**
 * Loads the history list of a contact page by page: codeFlow points it at the contact's history in
 * a message store, and loadPage reads a page of that history from the store, with every message
 * type. The history list's flow factory refreshes through it.
 */
open class Owner {
    private var contact: Contact? = null
    private var store: MessageStore? = null

    /**
     * Points the loader at [contact]'s history in [store]. Pages are always read from the store, so
     * a forced refresh ([forceRefresh]) and a plain one load alike.
     */
    fun codeFlow(contact: Contact, forceRefresh: Boolean, store: MessageStore) {
        this.contact = contact
        this.store = store
    }

    /**
     * Up to [limit] messages after [afterId] or before [beforeId] (either may be null), or null
     * before codeFlow has named a store or when the store loads nothing.
     */
    fun loadPage(limit: Int, afterId: String?, beforeId: String?): MessagePage? {
        val store = store ?: return null
        return store.loadMessages(contact, limit, afterId, beforeId, -1, null, null)
    }
}
