package app.dispatch2

/**
 * T is non-null, so value, defaultValue and getLocalValue never return null.
 */
interface ConfigEntry<T: Any> {
    val defaultValue: T
    val name: String
    fun configure(config: ConfigStore)
    fun isDefault(): Boolean
    fun isSynced(): Boolean
    /** Whether a local value stands in place of the synced one, so a remote value must not replace it. */
    fun isOverridden(): Boolean = !isSynced()
    var value: T
    fun getCurrentValue(): T
    fun getLocalValue(): T
    fun activate()

    fun reset()

    /**
     * Add an observer for entry value changes.
     */
    fun addObserver(observer: EntryObserver)
    fun removeObserver(observer: EntryObserver)

    /**
     * Whether the server manages the entry, so that a screen shows it but lets no one change it.
     * Entries with no server layer are never locked.
     */
    fun isLocked(): Boolean = false

    /** Adds an observer that [release] takes off again. */
    fun addListener(observer: EntryObserver) {
        synchronized(listeners) {
            listeners.getOrPut(this) { ArrayList() }.add(observer)
        }
        addObserver(observer)
    }

    /** Takes off the observers that [addListener] added to this entry. */
    fun release() {
        val added = synchronized(listeners) { listeners.remove(this) } ?: return
        for (observer in added) {
            removeObserver(observer)
        }
    }

    companion object {
        /** The observers that addListener added, per entry, until the entry is released. */
        internal val listeners = java.util.WeakHashMap<ConfigEntry<*>, MutableList<EntryObserver>>()
    }
}
