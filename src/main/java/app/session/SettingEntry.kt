package app.session

import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import app.dispatch2.KeyValueSource
import app.dispatch2.SettingSource
import app.flags.ObservableValue

// Config entry of a single setting; kind 0 holds a Boolean, 1 an Int, any other kind a String.
class SettingEntry : ConfigEntry<Any> {

    var defaultValues: KeyValueSource? = null
    var kind: Int = 0

    constructor(config: ConfigStore, name: String, overrideSource: ObservableValue<*>?) {
        this.config = config
        this.settingName = name
        this.overrideSource = overrideSource
    }

    constructor(config: ConfigStore, name: String, defaultValues: KeyValueSource, kind: Int) {
        this.config = config
        this.settingName = name
        this.overrideSource = null
        this.kind = kind
        this.defaultValues = defaultValues
    }

    constructor(config: ConfigStore, name: String, defaultValues: KeyValueSource, overrideSource: ObservableValue<*>?) {
        this.config = config
        this.settingName = name
        this.overrideSource = overrideSource
        // This constructor always builds a Boolean entry.
        this.kind = 0
        this.defaultValues = defaultValues
    }


    override fun reset() {
        config.store().resetEntry(this)
    }

    override fun configure(config: ConfigStore) {
    }

    override fun activate() {
        config.activateEntry(settingName)
    }

    /** Override value if present, otherwise the stored value from any source; a String kind with no value and no default reads "". */
    override var value: Any get() = when(kind) {
        0 -> {
            val bool = overrideSource?.peekValue() as Boolean?
            if(bool != null) bool else config.store().getBoolean(settingName, getDefaultBoolean(), SettingSource.ANY)
        }
        // Only kind 0 consults overrideSource; the Int and String kinds always read the store.
        1 -> config.store().getInt(settingName, getDefaultInt(), SettingSource.ANY)
        else -> config.store().getString(settingName, getDefaultString(), SettingSource.ANY) ?: getDefaultString() ?: ""
    }
        set(value) {
            when(kind) {
            // A null or non-Boolean value throws. The setter writes only to the config, so for
            // kind 0 a present override still hides the written value.
            0 -> config.putBoolean(settingName, value as Boolean)
            // Any Number is accepted and truncated, for example 2.7 is stored as 2.
            1 -> config.putInt(settingName, (value as Number).toInt())
            else -> config.putString(settingName, value as String)
            }
        }

    /** Default from the default values source */
    override val defaultValue: Any
        get() = when(kind) {
            0 -> getDefaultBoolean()
            1 -> getDefaultInt()
            else -> getDefaultString() ?: ""
        }

    /** True if an override is present or the config has a value */
    override fun isDefault(): Boolean =
        (overrideSource?.peekValue() != null) || config.hasValue(settingName)

    /** Override value if present, otherwise the server-tier value */
    override fun getCurrentValue(): Any =
        when(kind) {
            // Same as value, except the store is read from the SERVER tier only.
            0 -> {
                val bool = overrideSource?.peekValue() as Boolean?
                if(bool != null) bool else config.store().getBoolean(settingName, getDefaultBoolean(), SettingSource.SERVER)
            }
            1 -> config.store().getInt(settingName, getDefaultInt(), SettingSource.SERVER)
            else -> config.store().getString(settingName, getDefaultString(), SettingSource.SERVER) ?: getDefaultString() ?: ""
        }

    override fun isSynced(): Boolean =
        config.isEntrySynced(settingName)

    override val name: String get() = settingName

    override fun addObserver(observer: EntryObserver) {
        config.store().addObserver(this, observer)
    }

    /** The server layer holds the setting, so its value overrides the user's. */
    override fun isLocked(): Boolean = config.isManaged(settingName)

    override fun removeObserver(observer: EntryObserver) {
        config.store().removeObserver(this, observer)
    }

    override fun getLocalValue(): Any = when(kind) {
        // The local tier ignores the override for every kind.
        0 -> config.store().getBoolean(settingName, getDefaultBoolean(), SettingSource.LOCAL)
        1 -> config.store().getInt(settingName, getDefaultInt(), SettingSource.LOCAL)
        else -> {
            val string: String =
                config.store().getString(settingName, getDefaultString(), SettingSource.LOCAL) ?: getDefaultString() ?: ""
            string
        }
    }

    fun getDefaultBoolean(): Boolean {
        // defaultValues must be set before any read. The first constructor leaves it null, and
        // then this throws. A missing default gives false.
        return defaultValues!!.getValue(settingName)?.value as Boolean? ?: false
    }
    fun getDefaultInt(): Int {
        // A missing default gives 0. A stored default that is not an Int throws
        // ClassCastException.
        return defaultValues!!.getValue(settingName)?.value as Int? ?: 0
    }
    fun getDefaultString(): String? {
        // This may return null, so String reads can yield null when the store has no value and no
        // default.
        return defaultValues!!.getValue(settingName)?.value as String?
    }

    val config: ConfigStore // back-reference to config store
    val settingName: String // setting key name
    val overrideSource: ObservableValue<*>? // per-setting in-memory value override
}
