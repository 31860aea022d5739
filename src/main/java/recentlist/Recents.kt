package recentlist

import com.seldezo.client.recents.RecentItem

/** The recents list as the session state writes to it: it takes new and changed items. */
fun interface Recents {
    /** Adds [item], or replaces the entry of the same contact with it. */
    fun update(item: RecentItem)

    /**
     * Adds or updates the entry of [contact] as of now: [incoming] tells whether the last item came
     * from the contact, [read] whether it was read.
     */
    fun update(contact: app.contacts.Contact, incoming: Boolean, read: Boolean) =
        update(
            RecentItem(1, contact.getId(), System.currentTimeMillis(), incoming, null, contact.type, contact.name, contact.getDisplayName(), contact.getId())
                .also {
                    it.contact = contact
                    it.read = read
                },
        )
}
