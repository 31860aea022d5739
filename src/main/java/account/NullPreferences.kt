package account

import app.account3.AccountSettings
import app.contacts.ContactRepository
import app.emergency.EmergencyHandler
import app.ui.Address2
import org.json.JSONArray
import org.json.JSONObject

object NullPreferences : AccountSettings {
    /**
     * Reports itself available even though nothing is kept, so callers that check availability go
     * on and their writes are quietly discarded.
     */
    override fun isAvailable() = true

    override fun flush() {
    }

    override fun isPremium(): Boolean {
        return false
    }

    override fun isLocked(): Boolean {
        return false
    }

    override fun setArray(key: String, value: JSONArray?) {}

    override fun getArray(key: String): JSONArray? {return null}

    override fun setLong(key: String, value: Long) {}

    /**
     * Getters that take a default hand it back unchanged: getLong("k", 5) returns 5 on every call,
     * even after setLong("k", 9).
     */
    override fun getLong(key: String, defValue: Long): Long {
        return defValue
    }

    override fun setAddresses(addresses: Array<Address2>?) {}

    override fun removeKey(name: String) {}

    override fun containsKey(name: String): Boolean {
        return false
    }

    override fun getString(key: String, defValue: String?): String? {
        return defValue
    }

    override fun putBoolean(key: String, value: Boolean) {
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return defValue
    }

    override fun putString(key: String, value: String?) {
    }

    override fun setLongValue(key: String?, value: Long) {}
    override fun getIntValue(name: String, default: Int): Int {
        return 0
    }

    override fun getAddresses(): Array<Address2>? {
        return null
    }

    override fun reset() {
    }

    override fun clearKey(key: String) {}

    override fun clear() {
    }

    override fun setIntValue(key: String, value: Int) {}

    override fun getPrefsJson(): JSONObject? {
        return null
    }

    /**
     * Returns an empty list rather than null, so callers can iterate without a null check.
     * getItemsFor below returns null instead.
     */
    override fun getPendingItems(): List<String>? {
        return emptyList()
    }

    override fun getInt(key: String, defValue: Int): Int {
        return defValue
    }

    override fun setNameState(
        name: String,
        index: Int,
        available: Boolean
    ) {
    }

    override fun setNameIndex(name: String, index: Int) {
    }

    /**
     * Always false, for any start and end.
     */
    override fun isInRange(start: Long, end: Long): Boolean {
        return false
    }

    override fun setChannelMuted(channel: String, muted: Boolean) {}

    override fun getItems(): List<String>? {
        return emptyList()
    }

    override fun hasName(name: String): Boolean {
        return false
    }

    override fun setLastSync(id: String?, time: Long) {}

    override fun getToken(): String? {
        return null
    }

    override fun recordEntry(
        name: String,
        direction: Int,
        channel: Int,
        sessionId: Long,
        timestamp: Long
    ) {
    }

    override fun checkContact(
        contactName: String,
        newContact: Boolean,
        startTime: Long,
        timeout: Int
    ): Boolean {
        return false
    }

    override fun setNameValue(name: String, value: Int) {}

    /**
     * A new empty JSONObject on each call, never null, unlike getPrefsJson, which returns null.
     */
    override fun toJson(): JSONObject {
        return JSONObject()
    }

    override fun setServerUrl(url: String?) {}

    override fun setTimestamp(timeoutMs: Long) {}

    override fun recordContact(
        contactName: String,
        totalCount: Boolean,
        elapsedMs: Long,
        interval: Int
    ) {
    }

    override fun getSyncCount(): Int {
        return 0
    }

    override fun getItemsFor(id: String): List<String>? {
        return null
    }

    override fun isMigrated(): Boolean {
        return false
    }

    override fun setItems(id: String, items: List<String>?) {}

    override fun loadJson(json: JSONObject) {
    }

    override fun setAccessMode(mode: Int) {
    }

    override fun onContactChanged(cl: ContactRepository) {
    }

    override fun isDisabled(): Boolean {
        return false
    }

    override fun setSearchQuery(search: String) {}

    override fun onEmergencyChanged(
        cl: ContactRepository,
        flag: Boolean,
        emergency: EmergencyHandler
    ) {
    }

    override fun onContactsRemoved(cl: ContactRepository) {

    }

    override fun onContactAdded(cl: ContactRepository) {
    }

    override fun isSyncing(): Boolean {
        return false
    }

    override fun applyJson(json: JSONObject?) {

    }

    override fun removeById(id: String) {}
}
