package com.seldezo.client.recents

import contacts.RecentEntry
import recentsapi.Recents
import recentsapi.RecentsObserver

/**
 * The recents list's observer: each change of the list's entries is stored at once, so that the
 * next start's load finds the list the user saw.
 */
class RecentsSaver(private val recents: Recents) : RecentsObserver {
    override fun onRecentsChanged() {
        recents.save()
    }

    override fun onRecentsUpdated() {
        recents.save()
    }

    override fun onItemStateChanged() {
        recents.save()
    }

    override fun onRecentRemoved(entry: RecentEntry) {
        recents.save()
    }
}
