/*
 * Typed reads of named config entries, each given a default value and a SettingSource. It also
 * covers per-entry observers, store-wide ValueChangeListener registration and resetting a single
 * entry.
 */
package app.dispatch2

import org.json.JSONArray

interface ConfigStore2 {
    /**
     * The getters differ only in value type, and only the String and JSONArray reads accept or
     * return null.
     */
    fun getBoolean(entryName: String, defaultValue: Boolean, source: SettingSource): Boolean

    fun getInt(entryName: String, defaultValue: Int, source: SettingSource): Int

    fun getLong(entryName: String, defaultValue: Long, source: SettingSource): Long

    fun getString(entryName: String, defaultValue: String?, source: SettingSource): String?

    fun getJsonArray(entryName: String, defaultValue: JSONArray?, source: SettingSource): JSONArray?

    fun addObserver(entry: ConfigEntry<*>, observer: EntryObserver)

    fun removeObserver(entry: ConfigEntry<*>, observer: EntryObserver)

    fun addListener(observer: ValueChangeListener)

    fun removeListener(observer: ValueChangeListener)

    fun resetEntry(entry: ConfigEntry<*>)
}
