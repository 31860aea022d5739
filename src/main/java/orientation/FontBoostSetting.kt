/*
 * Exposes the integer font boost setting. It reads from the server settings while the config store
 * marks its key as managed, and from the local source otherwise. configure must run first: until
 * then there is no config, so the key counts as unmanaged and all reads are local. Changes to the
 * server settings and effective local writes both reach observers through notifyObservers.
 */
package orientation

import app.dispatch2.AbstractConfigEntry
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import app.dispatch2.SettingSource

class FontBoostSetting : AbstractConfigEntry<Int>(), EntryObserver {
    private val key = "fontBoost"
    private var config: ConfigStore? = null

    override fun getEntry(): ConfigEntry<*> = this

    override val defaultValue: Int = 0

    override val name: String
        get() = key

    override var value: Int
        get() = if (isDefault()) {
            val store = config?.settings()
            if (store != null) {
                store.getInt(key, 0, SettingSource.SERVER)
            } else {
                0
            }
        } else {
            source?.getInt(key, 0) ?: 0
        }
        set(value) {
            val theValue = value
            val existingValue = source?.getInt(key, 0) ?: 0
            // Writes only to the local source and notifies only when the stored value changes, so
            // setting 3 twice notifies once; a managed key still reads the server value
            // afterwards.
            if (existingValue != theValue) {
                source?.putInt(key, theValue)
                notifyObservers()
            }
        }

    override fun isDefault(): Boolean = config?.isManaged(key) ?: false

    /**
     * Always returns the server value, whether or not the key is managed, and 0 before configure.
     */
    override fun getCurrentValue(): Int {
        val store = config?.settings()
        val result = if (store != null) {
            store.getInt(key, 0, SettingSource.SERVER)
        } else {
            0
        }
        return result
    }

    override fun getLocalValue(): Int {
        val store = source
        val value = store?.getInt(key, 0) ?: 0
        return value
    }

    override fun configure(config: ConfigStore) {
        this.config = config
        config.settings().addObserver(this, this)
        // Observers hear at once when the server already manages the key, since the effective
        // value may now differ from the local one.
        if (isDefault()) {
            notifyObservers()
        }
    }

    override fun reset() {
    }

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        notifyObservers()
    }
}
