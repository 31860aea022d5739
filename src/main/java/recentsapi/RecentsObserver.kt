package recentsapi

import contacts.RecentEntry

/** The one observer of the recents list, told how its entries change. */
interface RecentsObserver {
    /** Entries were added, removed or reordered. */
    fun onRecentsChanged()

    /** The content of entries changed, but not their order. */
    fun onRecentsUpdated()

    /** The state of an entry (such as its delivery status) changed. */
    fun onItemStateChanged()

    /** [entry] left the list. */
    fun onRecentRemoved(entry: RecentEntry)
}
