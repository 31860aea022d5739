package config

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/** Told to reload what it shows when a setting it depends on changes. */
interface Refresher : EntryObserver {
    fun onRefresh()

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        onRefresh()
    }
}
