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
	// The last message time that the server reported for the channel, as the history request records it.
	fun setLastSeenOnServer(channel: String?, time: Long) = setLastMessage(channel, time)
	fun isAutoConnect(): Boolean
	fun setGain(name: String, gain: Int)
	fun removeSession(id: String)
	fun setDeviceMute(name: String, type: Int, mute: Boolean)
	// The contact's muted flag, under the name that the mute task sets it by.
	fun setContactFlag(name: String?, type: Int, flag: Boolean) { if (name != null) setDeviceMute(name, type, flag) }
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
	// Login, and the shared-device accounts with it, are offered while the account's features are on (see isActive).
	fun isAvailable(): Boolean = isActive()
	fun isEnabled(): Boolean = isActive()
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
	fun setBoolean(key: String, value: Boolean)

	// The per-user gains, the packet size and the contact list under the names that the messenger uses.
	fun setUserVolume(username: String, volume: Int) = setGain(username, volume)
	fun getVolume(username: String, defaultVolume: Int): Int = getGain(username, defaultVolume)
	/** The largest packet that the server takes (its "mps"), which bounds an upload. */
	fun getMaxUploadSize(): Int = getSize()
	/** Whether the account's stored contact list (the "contacts" that toJson writes) holds [name]. */
	fun hasContact(name: String): Boolean {
		val contacts = toJson().optJSONArray("contacts") ?: return false
		return (0 until contacts.length()).any { app.contacts.Contact.namesEqual(contacts.optJSONObject(it)?.optString("n"), name) }
	}
}
