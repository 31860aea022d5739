/*
 * Holds favorite channels and contacts in two concurrent maps keyed by ChatItem.computeId, keeps
 * them in the current account's storage and marks matching contacts in the repository. Three
 * sources fill the maps: load restores the saved state, loadFromJson replaces it from a login
 * list, and FavoriteCallback applies the server replies to the requests that add and remove send.
 * After each change saveState writes the maps, and applyFavorites walks the contacts and posts an
 * update event when any of them changed. The server timestamp from the latest reply or list is
 * kept too and reported by saveToJson.
 */
package app.favorites

import app.account3.AccountManager2
import app.analytics.AnalyticsSink
import app.bus.CodeEventSource
import app.channel.ChatItem
import app.chat.filter.BranchingEventHandler
import app.contacts.Contact
import app.contacts.ContactRepository
import app.core.ChangeListener
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import app.emergency2.LambdaDispatcher
import app.event.Event
import app.inject.Provider2
import app.json.SharedJsonSerializer
import app.net.ClientSession
import app.session.FavoriteRequest
import app.session.UserLookupRequest
import app.ui.LogSink
import com.seldezo.ui.favorites.FavoritesImpl
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class FavoritesManager constructor(
    val logger: LogSink,
    val config: ConfigStore,
    val pttBus: CodeEventSource,
    val firebaseConfig: ConfigHub,
    val accounts: AccountManager2,
    val networkEnvironment: ClientSession,
    val analyticsProvider: Provider2<AnalyticsSink>,
) : FavoritesHandler {
    // Each channel favorite is stored under two keys.
    val channelFavorites: ConcurrentHashMap<String, FavoritesImpl.SeldezoFavorite> = ConcurrentHashMap()
    /**
     * Contact favorites use a single key per name, unlike channels.
     */
    val contactFavorites: ConcurrentHashMap<String, FavoritesImpl.SeldezoFavorite> = ConcurrentHashMap()
    /**
     * Holds the last server ts seen; load resets it to 0 before reading.
     */
    var timestamp: Long = 0L

    /**
     * Registers an observer on the enable-favorites setting and subscribes to every event on the
     * bus, passing this manager to both handlers.
     */
    init {
        this.logger.info("(FAVORITES) Init")
        this.config.getEnableFavorites().addObserver(ChangeListener(this, 7))
        this.pttBus.collectAll(cb = BranchingEventHandler(this, 20))
    }

    override fun canFavorite(contact: Contact?): Boolean {
        // Needs favorites enabled, a non-null contact with a name and a type other than 4. For
        // example, a named contact of type 4 is refused even while enabled.
        return this.isEnabled() && contact?.name != null && contact.type != 4
    }

    /**
     * Writes only list metadata, one entry with id "favorites" and the current timestamp, under
     * "lists" and replaces any "lists" already there. For example, timestamp 1500 gives
     * {"lists":[{"id":"favorites","ts":1500}]}.
     */
    override fun saveToJson(json: JSONObject) {
        val jSONArray = JSONArray()
        val jSONObject = JSONObject()
        jSONObject.put("id", "favorites")
        jSONObject.put("ts", this.timestamp)
        jSONArray.put(jSONObject)
        json.put("lists", jSONArray)
    }

    /**
     * A null object or a missing "lists" array leaves the state untouched.
     */
    override fun loadFromJson(json: JSONObject?) {
        if (json == null) {
            return
        }
        val optJSONArray = json.optJSONArray("lists")
        if (optJSONArray == null) {
            return
        }
        val length = optJSONArray.length()
        for (i in 0 until length) {
            val listObj = optJSONArray.getJSONObject(i)
            // The id match ignores case, and each matching entry is handled in turn, so a later
            // matching list replaces an earlier one.
            if (listObj != null && listObj.optString("id").equals("favorites", ignoreCase = true)) {
                val listStr = listObj.toString()
                if (listStr != null && listStr.length != 0) {
                    this.logger.info("(FAVORITES) Add list from login")
                    var seldezoList: FavoritesImpl.SeldezoList? = null
                    // Only JSONException is caught. A parse failure leaves seldezoList null, so
                    // size is 0 and nothing changes.
                    try {
                        seldezoList = SharedJsonSerializer.instance.fromJson<FavoritesImpl.SeldezoList>(listStr, FavoritesImpl.SeldezoList::class.java)
                    } catch (e: JSONException) {
                        this.logger.logError("(FAVORITES) Could not parse list", e)
                    }
                    val size = seldezoList?.items?.size ?: 0
                    // A list with no items is skipped rather than clearing the maps, so the
                    // existing favorites survive an empty login list.
                    if (size > 0) {
                        this.timestamp = seldezoList?.ts ?: 0L
                        this.channelFavorites.clear()
                        this.contactFavorites.clear()
                        seldezoList?.items?.forEach { seldezoFavorite ->
                            val favorite = FavoritesImpl.SeldezoFavorite(
                                seldezoFavorite.data.name,
                                seldezoFavorite.id,
                                seldezoFavorite.data.channel
                            )
                            if (seldezoFavorite.data.channel) {
                                this.channelFavorites[ChatItem.computeId(1, seldezoFavorite.data.name)] = favorite
                                this.channelFavorites[ChatItem.computeId(3, seldezoFavorite.data.name)] = favorite
                            } else {
                                this.contactFavorites[ChatItem.computeId(0, seldezoFavorite.data.name)] = favorite
                            }
                        }
                        this.saveState()
                        this.applyFavorites(
                            this.accounts.getCurrent().contactRepository
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes every contact to a LambdaDispatcher that shares modifiedBool, which it sets when a
     * contact changes. The elapsed time and favorite count are logged.
     */
    fun applyFavorites(repo: ContactRepository) {
        val modifiedBool = Ref.BooleanRef()
        val startMs = System.currentTimeMillis()
        val dispatcher = LambdaDispatcher(3, this, modifiedBool)
        repo.forEachContact { dispatcher.invoke(it) }
        val elapsed = System.currentTimeMillis() - startMs
        // Each channel favorite fills two map entries, so halving gives the count. For example, 6
        // channel entries and 2 contacts log 5.
        val size = this.channelFavorites.size / 2 + this.contactFavorites.size
        val str = "(FAVORITES) Applied " + size + " favorites in " + elapsed.toString() + " ms"
        this.logger.info(str)
        // An update event is posted only when the dispatcher flagged a change, so a pass that
        // changes nothing posts nothing.
        if (modifiedBool.element) {
            val contactListUpdateEvent = Event(161)
            this.pttBus.post(contactListUpdateEvent)
        }
    }

    /** The bus that favorites changes are posted to. */
    val handler: CodeEventSource get() = pttBus

    /**
     * Restores the favorites that saveState stored for the current account (whose id is given for
     * the log) and applies them to its contacts.
     */
    fun load(accountId: String?) {
        // The maps are cleared first, so a missing or unreadable stored value leaves the manager
        // empty with timestamp 0.
        this.channelFavorites.clear()
        this.contactFavorites.clear()
        this.timestamp = 0L
        val json = this.accounts.getCurrent().storage().getString("favorites")
        if (json.isNullOrEmpty()) {
            return
        }
        // A RuntimeException while decoding is logged and then handled like missing state.
        val state = try {
            SharedJsonSerializer.instance.fromJson(json, FavoritesImpl.FavoriteState::class.java)
        } catch (e: RuntimeException) {
            this.logger.logError("(FAVORITES) Load state error", e)
            null
        } ?: return
        // The stored channels list holds each favorite once, so both keys are rebuilt here.
        this.timestamp = state.timeStamp
        for (favorite in state.channels) {
            this.channelFavorites[ChatItem.computeId(1, favorite.name)] = favorite
            this.channelFavorites[ChatItem.computeId(3, favorite.name)] = favorite
        }
        for (favorite in state.users) {
            this.contactFavorites[ChatItem.computeId(0, favorite.name)] = favorite
        }
        // The count comes from the stored lists, not from the map sizes.
        this.logger.info("(FAVORITES) Loaded " + (state.channels.size + state.users.size) + " favorites for " + accountId)
        this.applyFavorites(this.accounts.getCurrent().contactRepository)
    }

    fun saveState() {
        // toSet merges the two keys that hold the same channel favorite, so each is stored once;
        // contact values need no merging.
        val channelList = this.channelFavorites.values.toSet().toMutableList()
        val contactList = this.contactFavorites.values.toMutableList()
        val obj = FavoritesImpl.FavoriteState(this.timestamp, channelList, contactList)
        try {
            val json = SharedJsonSerializer.instance.toJson(obj, FavoritesImpl.FavoriteState::class.java)
            this.accounts.getCurrent().storage().putString("favorites", json)
        } catch (e: IllegalArgumentException) {
            this.logger.logError("(FAVORITES) Save state error", e)
        }
    }

    override fun remove(contact: Contact?) {
        if (contact == null) {
            return
        }
        // A contact without an id is skipped without a log entry.
        val id = contact.getId() ?: return
        val sb = StringBuilder()
        sb.append("(FAVORITES) Remove ")
        sb.append(contact)
        this.logger.info(sb.toString())
        // isInitialized picks the map and is also sent as the channel flag, which FavoriteCallback
        // receives as isChannel. A contact with no stored favorite sends no request.
        val fav = if (contact.isInitialized) this.channelFavorites[id] else this.contactFavorites[id]
        if (fav != null) {
            // The request carries the stored server id. The maps change only later, when
            // FavoriteCallback kind 0 gets the reply.
            UserLookupRequest(
                this.networkEnvironment,
                fav.id,
                contact.name ?: "",
                contact.isInitialized,
                FavoriteCallback(this, 0),
            ).execute(null, null)
        }
    }

    override fun isEnabled(): Boolean {
        // The current account decides the source: the config store's enable flag, or otherwise the
        // ConfigHub's isFrozen result.
        return if (this.accounts.getCurrent().usesConfigStore()) {
            this.config.getEnableFavorites().value as Boolean
        } else {
            this.firebaseConfig.isFrozen()
        }
    }

    override fun start() {
        this.logger.info("(FAVORITES) Start")
    }

    override fun add(contact: Contact?) {
        if (contact == null) {
            return
        }
        val sb = StringBuilder()
        sb.append("(FAVORITES) Add ")
        sb.append(contact)
        this.logger.info(sb.toString())
        // Unlike remove, add needs no contact id and sends a request even for a name already
        // stored. The maps are filled in FavoriteCallback kind 1 with the id the server returns.
        FavoriteRequest(
            this.networkEnvironment,
            contact.name ?: "",
            contact.isInitialized,
            FavoriteCallback(this, 1),
        ).execute(null, null)
    }

}
