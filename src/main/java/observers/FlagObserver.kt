package observers

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/**
 * Watches a configuration flag for its [owner]: each change is handed on to the owner with the
 * [kind] that tells the owner which flag it is.
 */
class FlagObserver(private val owner: Any, private val kind: Int) : EntryObserver {
    /** An owner that reacts to its flags. */
    fun interface Owner {
        fun onFlagChanged(kind: Int, entry: ConfigEntry<*>)
    }

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        (owner as? Owner)?.onFlagChanged(kind, changedEntry)
    }
}
