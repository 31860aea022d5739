package app.dispatch2

/**
 * changedEntry comes from getEntry() when sent by AbstractConfigEntry.
 */
fun interface EntryObserver {
    fun onEntryChanged(changedEntry: ConfigEntry<*>)
}
