package history

import app.history3.MessageStore
import contacts.Contact

/**
 * Loads a contact's history one page at a time from a message store.
 */
interface HistoryPager {
    /** Points the pager at [contact]'s history in [store]; [fullHistory] asks for all of it. */
    fun setSource(contact: Contact, fullHistory: Boolean, store: MessageStore)

    /**
     * Up to [limit] items after [afterId] or before [beforeId] (either may be null), or null when
     * nothing could be loaded.
     */
    fun load(limit: Int, afterId: String?, beforeId: String?): HistoryPageState?
}
