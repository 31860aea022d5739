package app.session

import app.dispatch2.ConfigEntry
import app.config.ConfigObserver
import app.dispatch2.ConfigStore
import app.dispatch2.JsonSettings
import app.dispatch2.KeyValueSource
import app.dispatch2.SettingSource

/**
 * Read-only view of one key. Values come from the SERVER source, with defaults from a
 * KeyValueSource. Kind 0 is boolean, and kind 1 is string (the JsonSettings overload takes the kind
 * of the key's default).
 */
class ConfigSetting : ConfigEntry<Any> {
    val config: ConfigStore
    val key: String?
    var kind: Int = 0
    lateinit var defaults: KeyValueSource

    /**
     * This constructor leaves defaults unset, so reading any value requires one of the
     * three-argument constructors.
     */
    constructor(config: ConfigStore, key: String?) {
        this.config = config
        this.key = key
    }

    constructor(config: ConfigStore, key: String?, defaultValues: KeyValueSource) : this(config, key) {
        kind = 0
        this.defaults = defaultValues
    }

    constructor(config: JsonSettings, key: String?, defaultValues: KeyValueSource) : this(config, key) {
        // The settings hold Boolean and String keys alike: a key's default tells which it is.
        kind = if (defaultValues.getValue(key ?: "")?.value is Boolean) 0 else 1
        this.defaults = defaultValues
    }

    override fun reset() {
        config.store().resetEntry(this)
    }

    override fun configure(config: ConfigStore) {
    }

    override fun activate() {
    }

    override fun isDefault(): Boolean {
        return config.hasEntry(key)
    }

    /**
     * Writes are ignored, so the value changes only through the store.
     */
    override var value: Any
        get() = getCurrentValue()
        set(value) {
        }

    override val name: String
        get() = key ?: ""

    override fun addObserver(observer: ConfigObserver) {
        config.store().addObserver(this, observer)
    }

    override fun removeObserver(observer: ConfigObserver) {
        config.store().removeObserver(this, observer)
    }

    override fun isSynced(): Boolean {
        return false
    }

    /** A String entry with no value and no default reads "". */
    override fun getCurrentValue(): Any {
        return when (kind) {
            0 -> config.store().getBoolean(name, readDefaultBoolean(), SettingSource.SERVER)
            else -> config.store().getString(name, readDefaultString(), SettingSource.SERVER) ?: readDefaultString() ?: ""
        }
    }

    override fun getLocalValue(): Any {
        // There is no local override, so the local value is the default.
        return defaultValue
    }

    override val defaultValue: Any
        get() = when (kind) {
            0 -> readDefaultBoolean()
            else -> readDefaultString() ?: ""
        }

    fun readDefaultBoolean(): Boolean {
        val defaultValue = defaults.getValue(name)
        // A missing key or a missing default reads as false.
        return defaultValue?.value as Boolean? ?: false
    }

    fun readDefaultString(): String? {
        val defaultValue = defaults.getValue(name)
        return defaultValue?.value as String?
    }
}
