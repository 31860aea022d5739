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
}
