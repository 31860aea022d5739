package recentlist

import com.seldezo.client.recents.RecentItem

/** The recents list as the session state writes to it: it takes new and changed items. */
fun interface Recents {
    /** Adds [item], or replaces the entry of the same contact with it. */
    fun update(item: RecentItem)
}
