package plans

import app.history3.MessageStore
import contacts.Contact
import history.HistoryPageState
import history.HistoryPager

/**
 * The history pager of the "debug history" feature flag ("Populate fake history"): instead of
 * asking the server, each page of older history is made up of generated text messages that are
 * added to the contact's message store, one minute apart and older than the page before.
 */
class PlanLimits : HistoryPager {
    private var contact: Contact? = null
    private var store: MessageStore? = null
    private var fullHistory = false

    /** The time of the oldest generated message; the next page goes back from there. */
    private var oldestTime = 0L
    private var generated = 0

    override fun setSource(contact: Contact, fullHistory: Boolean, store: MessageStore) {
        if (this.contact !== contact || this.store !== store) {
            oldestTime = System.currentTimeMillis()
            generated = 0
        }
        this.contact = contact
        this.fullHistory = fullHistory
        this.store = store
    }

    override fun load(limit: Int, afterId: String?, beforeId: String?): HistoryPageState? {
        val contact = contact ?: return null
        val store = store ?: return null
        // Nothing newer than the present is made up.
        if (afterId != null) {
            return HistoryPageState(0, emptyList<Any>(), false)
        }
        val items = ArrayList<Any>()
        for (i in 0 until limit) {
            oldestTime -= MINUTE
            generated++
            store.addTextMessage("Debug message $generated", contact, oldestTime, false, 1)?.let { items.add(it) }
        }
        // Newest first, as the history loader walks a page from its last item back.
        return HistoryPageState(0, items, true)
    }

    private companion object {
        const val MINUTE = 60_000L
    }
}
