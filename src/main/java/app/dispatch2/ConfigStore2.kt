package app.dispatch2

import org.json.JSONArray

/**
 * Typed reads take a default and a source. addObserver is per entry, while addListener receives
 * every value change.
 */
interface ConfigStore2 {
    fun getBoolean(entryName: String, defaultValue: Boolean, source: ConfigSource): Boolean

    fun getInt(entryName: String, defaultValue: Int, source: ConfigSource): Int

    fun getLong(entryName: String, defaultValue: Long, source: ConfigSource): Long

    /**
     * The default may be null, so a missing string can come back as null.
     */
    fun getString(entryName: String, defaultValue: String?, source: ConfigSource): String?

    fun getJsonArray(entryName: String, defaultValue: JSONArray?, source: ConfigSource): JSONArray?

    fun addObserver(entry: ConfigEntry<*>, observer: EntryObserver)

    fun removeObserver(entry: ConfigEntry<*>, observer: EntryObserver)

    fun addListener(observer: ValueChangeListener)

    fun removeListener(observer: ValueChangeListener)

    fun resetEntry(entry: ConfigEntry<*>)
}
