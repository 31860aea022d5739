package orientation

import app.dispatch2.AbstractConfigEntry
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import app.dispatch2.SettingSource

class FontBoostSetting : AbstractConfigEntry(), EntryObserver {
    private val key = "fontBoost"
    private var config: ConfigStore? = null

    override val entry: ConfigEntry
        get() = this

    override val defaultValue: Any = 0

    override val name: String
        get() = key

    override var value: Any?
        get() = if (isDefault) {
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
            // Throws if the value is not a Number, and fractions are cut, so 1.7 is stored as 1.
            val theValue = (value as Number).toInt()
            val existingValue = source?.getInt(key, 0) ?: 0
            // Writing an equal value notifies no one.
            if (existingValue != theValue) {
                source?.putInt(key, theValue)
                notifyObservers()
            }
        }

    override val isDefault: Boolean
        get() = config?.isManaged(key) ?: false

    override val currentValue: Any
        get() {
            val store = config?.settings()
            val result = if (store != null) {
                store.getInt(key, 0, SettingSource.SERVER)
            } else {
                0
            }
            return result
        }

    override val localValue: Any
        get() {
            val store = source
            val value = store?.getInt(key, 0) ?: 0
            return value
        }

    override fun configure(config: ConfigStore) {
        this.config = config
        config.settings().addObserver(this, this)
        // Observers hear at once when a managed server value now overrides the local one.
        if (isDefault) {
            notifyObservers()
        }
    }

    override fun reset() {
    }

    override fun onEntryChanged(changedEntry: ConfigEntry) {
        notifyObservers()
    }
}
