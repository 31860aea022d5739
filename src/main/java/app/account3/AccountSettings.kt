package app.account3

import app.contacts.ContactRepository
import app.dispatch2.AddressStore
import app.emergency.EmergencyHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * Typed getters and setters under string keys, plus per-channel and per-contact state.
 */
interface AccountSettings: AddressStore
{
	// Copies of the channels' connection states, so they can be read without the settings' lock.
	fun copyChannels(): List<ConnectionState>
	// Recent search queries, newest first; adding one moves it to the front.
	fun getRecentSearches(): List<String>
	fun addRecentSearch(name: String)
	// Adds a channel user to the muted users; false when the name is empty or already muted.
	fun muteUser(name: String): Boolean
	fun getSize(): Int
	fun setVersion(size: Int)
	fun save()
	fun setInt(key: String, value: Int)
	fun addEntry(cl: ContactRepository, connectByDefault: Boolean, emergency: EmergencyHandler)
	fun setSubscribers(id: String, subscribers: List<String>?)
	// Accepts null. get reads a JSONArray back under a key.
	fun setArray(key: String, value: JSONArray?)
	fun getUniqueId(): String?
	fun getAdvanced(): JSONObject?
	fun clearAll()
	// Accepts a null id, while setSubscribers requires a non-null one.
	fun getSubscribers(id: String?): List<String>?
	fun getBoolean(key: String, defaultValue: Boolean): Boolean
	fun hasName(name: String): Boolean
	fun getInt(key: String, defaultValue: Int): Int
	fun remove(key: String)
	fun attachContactSource(cl: ContactRepository)
	fun setType(name: String, type: Int)
	// Reports a Boolean result, unlike storeContactMessage, which takes the same arguments and
	// returns nothing.
	fun recordContactMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int): Boolean
	fun storeContactMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int)
	fun getLong(key: String, defaultValue: Long): Long
	fun setSessionId(id: String?)
	fun attachRepository(cl: ContactRepository)
	fun clear()
	fun setChannelConnected(channel: String, connected: Boolean)
	// The channel may be null, as in setLastMessage.
	fun setMissingHistory(channel: String?, missingHistoryTimestamp: Long)
	fun addChannel(
		name: String,
		type: Int,
		images: Int,
		features: Long,
		disabledFeatures: Long,
	)

	fun setLastMessage(channel: String?, lastMessageTimestamp: Long)
	fun isAutoConnect(): Boolean
	fun setGain(name: String, gain: Int)
	fun removeSession(id: String)
	fun setDeviceMute(name: String, type: Int, mute: Boolean)
	// Takes the repository itself, so callers must keep the attached instance to pass here.
	fun detachRepository(cl: ContactRepository)
	// Enabled and disabled features are separate Long values, as also given to addChannel.
	fun hasFeatures(enabled: Long, disabled: Long): Boolean
	fun setString(key: String, value: String?)
	fun applyJson(json: JSONObject?)
	fun toJson(): JSONObject
	fun clearName(name: String)
	fun setLong(key: String, value: Long)
	fun setFeatures(features: Long)
	fun isActive(): Boolean
	// The account's options that gate the manage-tab toggles (see AccountToggleCondition).
	fun isPrimaryOptionEnabled(): Boolean
	fun isSecondaryOptionEnabled(): Boolean
	fun isFallbackOptionEnabled(): Boolean
	fun getGain(name: String, defaultGain: Int): Int
	fun getString(key: String, defaultValue: String?): String?
	fun get(key: String): JSONArray?
	fun setPreferences(json: JSONObject)
	// The contacts chosen for the home-screen widgets, by widget id: the object that getAdvanced
	// reads and setPreferences stores.
	fun widgetContacts(): JSONObject? = getAdvanced()
	fun saveWidgetContacts(json: JSONObject) = setPreferences(json)
	fun setBoolean(key: String, value: Boolean)
}
