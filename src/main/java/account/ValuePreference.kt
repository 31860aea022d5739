package account

import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver

/**
 * A setting of one account. The value lives in the account or in the manager's store, as each
 * subclass decides in read and write; observers hear of every change of the value.
 */
abstract class ValuePreference<T : Any>(
    override val name: String,
    @JvmField val manager: AccountManager2,
    @JvmField val account: AccountSession,
    override val defaultValue: T
) : ConfigEntry<T> {
    /** The observers of the setting, which every entry that the manager makes for it shares: the screens and the retention policy make their own entries. */
    private val observers = manager.preferenceObservers.getOrPut(name) { java.util.concurrent.CopyOnWriteArrayList() }

    /** The observers added through this entry, which reset drops. */
    private val added = java.util.concurrent.CopyOnWriteArrayList<EntryObserver>()
    private var store: ConfigStore = manager.factory

    protected abstract fun read(store: ConfigStore): T
    protected abstract fun write(store: ConfigStore, value: T)

    /** The key under which the value is kept for this account in the manager's store. */
    protected val key: String get() = name + "_" + account.cacheKey

    override fun configure(config: ConfigStore) {
        store = config
    }

    override fun isDefault(): Boolean = value == defaultValue
    override fun isSynced(): Boolean = getLocalValue() == getCurrentValue()

    override var value: T
        get() = read(store)
        set(newValue) {
            if (read(store) == newValue) return
            write(store, newValue)
            for (observer in observers) observer.onEntryChanged(this)
        }

    override fun getCurrentValue(): T = value
    override fun getLocalValue(): T = read(store)
    override fun activate() {
        write(store, read(store))
    }

    /** Only drops the observers added through this entry; the value is left untouched. */
    override fun reset() {
        observers.removeAll(added)
        added.clear()
    }

    override fun addObserver(observer: EntryObserver) {
        observers.addIfAbsent(observer)
        added.addIfAbsent(observer)
    }

    override fun removeObserver(observer: EntryObserver) {
        observers.remove(observer)
        added.remove(observer)
    }
}
