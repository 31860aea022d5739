/*
 * Base for config entries that read and write through a key-value store and keep a list of
 * observers. load sets that store as the source, notifyObservers calls every observer with
 * getEntry(), and reset drops all observers.
 */
package app.dispatch2

import app.ui.KeyValueStore

abstract class AbstractConfigEntry<T : Any> : SourcedEntry<T> {
    final override var source: KeyValueStore? = null

    /**
     * Guarded by its own lock. addObserver skips an observer already in it, so each one is called
     * once per change.
     */
    private val observers = mutableListOf<EntryObserver>()

    override fun reset() {
        synchronized(observers) {
            observers.clear()
        }
    }

    override fun configure(config: ConfigStore) {

    }

    final override fun activate() {

    }

    override fun isDefault(): Boolean {
        return false
    }

    final override fun isSynced(): Boolean {
        return true
    }

    final override fun addObserver(observer: EntryObserver) {
        synchronized (observers) {
            if (!observers.contains(observer))
                observers.add(observer)
        }
    }

    final override fun removeObserver(observer: EntryObserver) {
        synchronized (observers) {
            observers.remove(observer)
        }
    }

    /** Reads and writes the value in the storage's key-value store from now on. */
    fun load(storage: services.Storage) {
        source = storage.keyValues()
    }

    /** Runs [block] after each change of the value. */
    fun observe(block: () -> Unit) {
        addObserver(EntryObserver { block() })
    }

    /**
     * Each observer runs inside the lock, so an addObserver or removeObserver call from another
     * thread waits until all observers have run.
     */
    fun notifyObservers() {
        synchronized (observers) {
            for (o in observers)
                o.onEntryChanged(this.getEntry())
        }
    }

}
