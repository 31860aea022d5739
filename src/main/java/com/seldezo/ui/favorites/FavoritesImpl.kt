package com.seldezo.ui.favorites

import addressbook.ContactList
import analytics.Event
import analytics.EventBuilder
import app.AppHolder
import app.Settings
import client.Telemetry
import com.squareup.moshi.JsonClass
import com.seldezo.client.core.NetworkFavoriteAdd
import com.seldezo.client.core.NetworkFavoriteRemove
import com.seldezo.ui.Listener
import com.seldezo.ui.SeldezoBaseApplication
import config.Refresher
import events.Event as AppEvent
import favorites.Favorites
import logging.Log
import model.Contact
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import serialization.Json
import java.util.concurrent.ConcurrentHashMap

/**
 * Favorites implementation.
 */
object FavoritesImpl : Favorites {
	/**
	 * Both maps are keyed by display name, not server id, so a second favorite with the same name
	 * replaces the first. Channels and users are kept apart so equal names in each never collide.
	 */
	private val channels = ConcurrentHashMap<String, SeldezoFavorite>()
	private val users = ConcurrentHashMap<String, SeldezoFavorite>()
	private var timeStamp = 0L

	private val refresher = object : Refresher {
		override fun onRefresh() {
			AppHolder.session()?.contactList()?.let { contacts -> refreshContacts(contacts) }
			AppHolder.session()?.let { session -> androidx.constraintlayout.core.parser.SessionEvents.post(161, session) }
		}
	}

	private val appEventListener = object : Listener {
		override fun onEvent(event: AppEvent) {
			super.onEvent(event)
			when (event.getType()) {
				6 -> {
					AppHolder.session()?.contactList()?.let { contacts -> refreshContacts(contacts) }
				}
				142 -> {
					loadState()
				}
			}
		}
	}

	// Moshi records
	@JsonClass(generateAdapter = true)
	data class SeldezoList(val id: String, val ts: Long, val items: List<SeldezoItem>?)
	@JsonClass(generateAdapter = true)
	data class SeldezoItem(val id: String, val ts: Long, val data: SeldezoData)
	@JsonClass(generateAdapter = true)
	data class SeldezoData(val name: String, val channel: Boolean = false)
	@JsonClass(generateAdapter = true)
	data class SeldezoFavorite(val name: String, val id: String, val channel: Boolean = false)
	@JsonClass(generateAdapter = true)
	data class FavoriteState(
		var timeStamp: Long = 0,
		var channels: MutableList<SeldezoFavorite> = ArrayList(),
		var users: MutableList<SeldezoFavorite> = ArrayList()
	)
	@JsonClass(generateAdapter = true)
	data class FavoriteAddResult(val ts: Long, val id: String)
	@JsonClass(generateAdapter = true)
	data class FavoriteRemoveResult(val ts: Long)

	/**
	 * Returns true when the feature is enabled.
	 */
	override val isEnabled: Boolean get() {
		val session = AppHolder.session()
		/**
		 * A signed-in session follows the server config, and anything else falls back to the local
		 * setting.
		 */
		return if (session != null && session.isSignedIn()) AppHolder.config().getEnableFavorites().value else Settings.instance().isFavoritesEnabled()
	}

	/**
	 * Returns true when favorite can be selected on this contact
	 */
	override fun isFavoritable(contact: Contact?): Boolean {
		if (!isEnabled) return false
		// A nameless contact can never be matched, because favorites are looked up by name.
		if (contact?.name == null) return false
		return contact.type != 4
	}

	/**
	 * Return true when favorite is selected on this contact
	 */
	fun isFavorite(contact: Contact?): Boolean {
		if (!isEnabled) return false
		val name = contact?.name ?: return false
		val map = if (contact.isChannel()) channels else users
		return map[name] != null
	}

	/**
	 * Write state to JSON for login
	 */
	@Throws(JSONException::class)
	override fun writeJson(json: JSONObject) {
		val lists = JSONArray()
		lists.put(
			JSONObject().apply {
				put("id", "favorites")
				put("ts", timeStamp)
			}
		)
		// Only the list id and the last timestamp are sent, not the items.
		json.put("lists", lists)
	}

	/**
	 * Read state from JSON, from login
	 */
	@Throws(JSONException::class)
	override fun readJson(list: JSONObject?) {
		if (list == null) return
		val lists = list.optJSONArray("lists") ?: return
		for (i in 0 until lists.length()) {
			val data = lists.getJSONObject(i) ?: continue
			val id = data.optString("id")
			if (!id.equals("favorites", ignoreCase = true)) continue
			val json = data.toString()
			if (json.isNotEmpty()) {
				Log.get().info("(FAVORITES) Add list from login")
				var seldezoList: SeldezoList? = null
				try {
					seldezoList = Json.fromJson(json, SeldezoList::class.java)
				} catch (e: JSONException) {
					Log.get().error("(FAVORITES) Could not parse list", e)
				}
				val count = seldezoList?.items?.size ?: 0
				// An empty or unparsable list leaves the stored favorites and timestamp untouched;
				// only a non-empty list replaces them.
				if (count > 0) {
					timeStamp = seldezoList?.ts ?: 0L
					// Both maps are cleared before refilling, so favorites missing from the login
					// list are dropped.
					channels.clear()
					users.clear()
					seldezoList?.items?.forEach { item ->
						val record = SeldezoFavorite(item.data.name, item.id, item.data.channel)
						val map = if (item.data.channel) channels else users
						map[item.data.name] = record
					}
					saveState()
					refreshFavorites()
				}
			}
		}
	}

	/**
	 * Add favorite to server
	 * @param contact the [Contact] to favorite
	 */
	override fun addContact(contact: Contact?) {
		if (contact == null) return
		Log.get().info("(FAVORITES) Add $contact")
		// A contact without a name is sent with an empty name rather than skipped.
		NetworkFavoriteAdd(AppHolder.session(), contact.name ?: "", contact.isChannel(), { name, channel, data ->
			Json.fromJson(data, FavoriteAddResult::class.java)?.let { result ->
				applyAdd(name, result.id, channel, result.ts)
				// Applying the add already refreshes the contact list, so this refresh runs a
				// second time.
				reload()
				Telemetry.queue().post(Event(EventBuilder("favorite_added").apply {
					put("type", if (channel) "channel" else "contact")
				}))
			}
		}).start(null, null)
	}

	/**
	 * Applies a favorite that the server confirmed as added
	 * @param name the display name
	 * @param id the server identifier
	 * @param isChannel boolean marking the contact as channel
	 * @param t the timestamp set by the server
	 */
	fun applyAdd(name: String, id: String, isChannel: Boolean, t: Long) {
		timeStamp = t
		val favorite = SeldezoFavorite(name, id, isChannel)
		val map = if (isChannel) channels else users
		map[name] = favorite
		saveState()
		refreshFavorites()
	}

	/**
	 * Remove favorite from server
	 * @param contact the [Contact] to unfavorite
	 */
	override fun removeContact(contact: Contact?) {
		val name = contact?.name ?: return
		Log.get().info("(FAVORITES) Remove $contact")
		val map = if (contact.isChannel()) channels else users
		// The request is only sent for a favorite known locally, because the server call needs its
		// stored id.
		map[name]?.let { seldezoFavorite ->
			NetworkFavoriteRemove(AppHolder.session(), seldezoFavorite.id, name, contact.isChannel(), { name, channel, data ->
				Json.fromJson(data, FavoriteRemoveResult::class.java)?.let { result ->
					applyRemove(name, channel, result.ts)
				}
			}).start(null, null)
		}
	}

	/**
	 * Applies a favorite that the server confirmed as removed
	 * @param name - the display name
	 * @param isChannel - boolean marking the contact as channel
	 * @param t - the timestamp set by the server
	 */
	fun applyRemove(name: String, isChannel: Boolean, t: Long) {
		timeStamp = t
		val map = if (isChannel) channels else users
		map.remove(name)
		saveState()
		refreshFavorites()
		Telemetry.queue().post(Event(EventBuilder("favorite_removed").apply {
			put("type", if (isChannel) "channel" else "contact")
		}))
	}

	/**
	 * Update persisted state
	 */
	private fun saveState() {
		// Copies the current map values, so the saved state is a snapshot even if the maps change
		// later.
		val state = FavoriteState(timeStamp, channels.values.toMutableList(), users.values.toMutableList())
		try {
			AppHolder.storage().putString("favorites", Json.toJson(state, FavoriteState::class.java))
		} catch (e: IllegalArgumentException) {
			Log.get().error("(FAVORITES) Save state error", e)
		}
	}

	/**
	 * Load persisted state
	 */
	fun loadState() {
		// Resetting first means a missing or unparsable stored value leaves no favorites and a
		// timestamp of 0.
		timeStamp = 0
		channels.clear()
		users.clear()
		AppHolder.storage().getString("favorites")?.let { json ->
			try {
				Json.fromJson(json, FavoriteState::class.java)?.let { state ->
					timeStamp = state.timeStamp
					state.channels.forEach { record: SeldezoFavorite -> channels[record.name] = record }
					state.users.forEach { record: SeldezoFavorite -> users[record.name] = record }
				}
			} catch (e: JSONException) {
				Log.get().error("(FAVORITES) Failed to parse state", e)
			}
		}
	}

	/**
	 * Sets the favorite flag on every contact in the list.
	 * @param contacts the contact list to update
	 */
	fun refreshContacts(contacts: ContactList) {
		applyToContacts(contacts)
	}

	/**
	 * Apply favorites on all contacts
	 * @param contacts the contact list to update
	 */
	private fun applyToContacts(contacts: ContactList) {
		var dirty = false
		val start = System.currentTimeMillis()
		// The favorite flag can change whether a contact is active, and only that change is
		// tracked here.
		contacts.forEachContact { contact ->
			val active = contact.isActive()
			contact.setPinned(isFavorite(contact))
			dirty = dirty || contact.isActive() != active
		}
		val total = System.currentTimeMillis() - start
		Log.get().info("(FAVORITES) Applied ${channels.size + users.size} favorites in $total ms")
		// The session call only runs when at least one contact's active state changed, so a pass
		// with no effect triggers nothing.
		if (dirty) AppHolder.session()?.let { session -> androidx.constraintlayout.core.parser.SessionEvents.post(161, session) }
	}

	/**
	 * Reapplies favorites to the current contact list
	 */
	fun reload() {
		refreshFavorites()
	}

	/**
	 * Applies favorites to the contact list of the current session
	 */
	private fun refreshFavorites() {
		AppHolder.session()?.contactList()?.let { contacts ->
			applyToContacts(contacts)
		}
	}

	/**
	 * Start the feature
	 */
	override fun start() {
		Log.get().info("(FAVORITES) Start")
	}

	/**
	 * Registers for setting changes and app events
	 */
	init {
		Log.get().info("(FAVORITES) Init")
		// Observing the config flag reapplies favorites when the server setting changes.
		AppHolder.config().getEnableFavorites().addObserver(refresher)
		SeldezoBaseApplication.addListener(appEventListener)
	}
}
