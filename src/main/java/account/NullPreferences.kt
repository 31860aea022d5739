/*
 * Answers every AccountSettings call without holding any state. Writes, adds, clears and saves
 * return at once; getters that take a default return it, state queries give false or 0, and other
 * lookups give null or an empty list. Because nothing is stored, no call order matters and a value
 * set earlier never shows up in a later read.
 */
package account

import app.account3.AccountSettings
import app.account3.ConnectionState
import app.contacts.ContactRepository
import app.emergency.EmergencyHandler
import app.ui.Address2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Settings of no account: nothing is kept, so writes are quietly discarded and reads give the
 * caller's default or an empty value.
 */
object NullPreferences : AccountSettings {
    /**
     * Reading always yields null and the setter drops the value, so a read after an assignment is
     * still null.
     */
    override var addresses: Array<Address2>?
        get() = null
        set(value) {}

    /**
     * Returns an empty list rather than null, so callers can iterate without a null check.
     * getSubscribers below returns null instead.
     */
    override fun copyChannels(): List<ConnectionState> = emptyList()

    /**
     * Empty even after addRecentSearch, which discards the name.
     */
    override fun getRecentSearches(): List<String> = emptyList()

    override fun addRecentSearch(name: String) {}

    /**
     * Returns false for every name and changes nothing.
     */
    override fun muteUser(name: String): Boolean = false

    /**
     * Always 0; setVersion below does not change it.
     */
    override fun getSize(): Int = 0

    override fun setVersion(size: Int) {}

    override fun save() {}

    override fun setInt(key: String, value: Int) {}

    override fun addEntry(cl: ContactRepository, connectByDefault: Boolean, emergency: EmergencyHandler) {}

    override fun setSubscribers(id: String, subscribers: List<String>?) {}

    override fun setArray(key: String, value: JSONArray?) {}

    /**
     * No unique id exists here, so callers get null.
     */
    override fun getUniqueId(): String? = null

    override fun getAdvanced(): JSONObject? = null

    override fun clearAll() {}

    override fun getSubscribers(id: String?): List<String>? = null

    /**
     * Getters that take a default hand it back unchanged: getBoolean("k", true) returns true on
     * every call, even after setBoolean("k", false).
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = defaultValue

    /**
     * False for every name, since no names are kept.
     */
    override fun hasName(name: String): Boolean = false

    override fun getInt(key: String, defaultValue: Int): Int = defaultValue

    override fun remove(key: String) {}

    override fun attachContactSource(cl: ContactRepository) {}

    override fun setType(name: String, type: Int) {}

    /**
     * Returns false and keeps nothing; storeContactMessage below likewise drops its arguments.
     */
    override fun recordContactMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int): Boolean = false

    override fun storeContactMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int) {}

    override fun getLong(key: String, defaultValue: Long): Long = defaultValue

    override fun setSessionId(id: String?) {}

    override fun attachRepository(cl: ContactRepository) {}

    override fun clear() {}

    override fun setChannelConnected(channel: String, connected: Boolean) {}

    override fun setMissingHistory(channel: String?, missingHistoryTimestamp: Long) {}

    override fun addChannel(name: String, type: Int, images: Int, features: Long, disabledFeatures: Long) {}

    override fun setLastMessage(channel: String?, lastMessageTimestamp: Long) {}

    override fun isAutoConnect(): Boolean = false

    override fun setGain(name: String, gain: Int) {}

    override fun removeSession(id: String) {}

    override fun setDeviceMute(name: String, type: Int, mute: Boolean) {}

    override fun detachRepository(cl: ContactRepository) {}

    /**
     * False for any pair of masks, even 0 and 0.
     */
    override fun hasFeatures(enabled: Long, disabled: Long): Boolean = false

    override fun setString(key: String, value: String?) {}

    override fun applyJson(json: JSONObject?) {}

    /** A new empty JSONObject on each call, never null, unlike getAdvanced, which returns null. */
    override fun toJson(): JSONObject = JSONObject()

    override fun clearName(name: String) {}

    override fun setLong(key: String, value: Long) {}

    override fun setFeatures(features: Long) {}

    /**
     * This and the three option checks below all return false.
     */
    override fun isActive(): Boolean = false

    override fun isPrimaryOptionEnabled(): Boolean = false

    override fun isSecondaryOptionEnabled(): Boolean = false

    override fun isFallbackOptionEnabled(): Boolean = false

    /**
     * Returns defaultGain as given, so getGain("x", 5) is 5 after any setGain call.
     */
    override fun getGain(name: String, defaultGain: Int): Int = defaultGain

    /**
     * The default is returned as is, so a null default gives null.
     */
    override fun getString(key: String, defaultValue: String?): String? = defaultValue

    /**
     * Null for every key; setArray stores nothing for it to return.
     */
    override fun get(key: String): JSONArray? = null

    override fun setPreferences(json: JSONObject) {}

    override fun setBoolean(key: String, value: Boolean) {}
}
