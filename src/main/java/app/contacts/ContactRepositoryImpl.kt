/*
 * Keeps one account's contacts, removed recents, invite codes and crosslinked records in memory,
 * fills them from the account's settings the first time they are used, and writes them back in
 * saveState. Public reads go through snapshot(), which calls ensureLoaded() once and then copies
 * the list under lock, so callers iterate a copy while other threads add or remove. Mutators
 * change the collections under lock, then call changed(), which stamps lastModified and recomputes
 * the four counter flows that observers collect. Network, trial and purchase flags live in
 * volatile fields that ensureLoaded fills and saveState saves, while invitations and pending
 * counts come from the running session's list, and only while this account is the current one.
 */
package app.contacts

import app.account3.Account2
import app.channel.AdhocConversation
import app.channel.Channel
import app.channel.ChatItem
import app.channel.ChatUser
import app.channel.CompanyInfo
import app.channel.SimpleNamedItem
import app.chat.ChannelSession
import app.chat.ProfileInfo
import app.history3.MessageItem
import kotlinx.coroutines.flow.MutableStateFlow
import login.LoginResponse
import model.BaseContact
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.flow.Flow

/**
 * One account's contact list: its users, channels and adhocs, the recents, the selection, the
 * invite codes and crosslinked records, the counters that the badges observe and the network and
 * login state. The list is kept in the account's settings (keys "contacts", "recentsRemoved",
 * "inviteCodes", "crosslinks", "loginResponse" and "network*") and read back from them on first use.
 */
class ContactRepositoryImpl(account: Account2?) : ContactRepository {

    /** The account whose list this is; the provider hands in the newest copy of the account. */
    @Volatile
    var owner: Account2? = account

    /**
     * Guards contacts, removedRecents, inviteCodes and records; the volatile scalar fields below
     * are read and written outside it.
     */
    private val lock = Any()
    /**
     * ensureLoaded and addContact skip an id that is already present, and updateContact replaces
     * the entry with the same id; getOrCreateContact matches on type and name instead.
     */
    private val contacts = ArrayList<Contact>()
    /** Contacts taken out of the recents, by id, with the last-seen time they had then. */
    private val removedRecents = HashMap<String, Long>()
    /**
     * Each code is either bound to a username (hasUsername) or carries a remaining count of uses
     * that findByCode spends.
     */
    private val inviteCodes = ArrayList<AccessCode>()
    /**
     * Filled only by ensureLoaded and emptied by clearAll; insertion order is kept, so saveState
     * writes the records back in the order they were read.
     */
    private val records = LinkedHashMap<String, ContactInfo>()

    /**
     * Set to true inside the lock before settings are read, so an absent settings object or a
     * partial read is never retried on a later call.
     */
    @Volatile private var loaded = false
    /**
     * True after a load that found contacts or after a sync ends; reset and clearAll set it back
     * to false, which makes isReady false.
     */
    @Volatile private var initialized = false
    @Volatile private var syncing = false
    /**
     * Cleared by removeContact when its id is removed and by clearAll.
     */
    @Volatile private var selected: Contact? = null
    @Volatile private var loginResponse: LoginResponse? = null
    /**
     * Stamped by every change; lastUpdated changes only through setLastUpdated, and lastSyncTime
     * only when syncing goes from true to false.
     */
    @Volatile private var lastModified = 0L
    @Volatile private var lastUpdated = 0L
    @Volatile private var lastSyncTime = 0L

    /**
     * These flags start false; ensureLoaded reads them under the "network*" keys, using the
     * current value as the default, so a missing key leaves the field unchanged.
     */
    @Volatile private var trialNetwork = false
    @Volatile private var networkEnabled = false
    @Volatile private var networkIapEligible = false
    @Volatile private var networkIapActive = false
    @Volatile private var networkIapWasActive = false
    @Volatile private var networkIapPlatform: String? = null
    @Volatile private var networkIapPurchaseTokenHash: String? = null
    /** The network that the account was saved in, as the provider's saveNetworkUrl gives it. */
    @Volatile var networkUrl: String? = null

    /**
     * Recomputed together by updateCounts; they are not updated by setLoginResponse, setTimestamp
     * or findByCode.
     */
    private val unreadFlow = MutableStateFlow(0)
    private val badgeFlow = MutableStateFlow(0)
    private val pendingFlow = MutableStateFlow(0)
    private val onlineFlow = MutableStateFlow(0)

    // ** Storage ** //

    private fun settings(): app.account3.AccountSettings? = try {
        // Reading the account's settings may throw; null here makes ensureLoaded, saveState and
        // clearAll skip their storage steps.
        owner?.settings
    } catch (e: RuntimeException) {
        null
    }

    /** Reads the saved list once, the first time the list is used. */
    private fun ensureLoaded() {
        // The unlocked check serves the common already-loaded case, and the second check inside
        // the lock stops a thread that waited from loading the same data again.
        if (loaded) return
        synchronized(lock) {
            if (loaded) return
            loaded = true
            // Returning here leaves loaded true with nothing read, and updateCounts below is
            // skipped.
            val settings = settings() ?: return
            // When the saved array holds one id twice, the first entry wins; entries that
            // ChatItem.fromJson rejects are skipped.
            settings.get("contacts")?.let { array ->
                for (i in 0 until array.length()) {
                    val contact = ChatItem.fromJson(array.optJSONObject(i)) ?: continue
                    if (contacts.none { it.getId() == contact.getId() }) contacts.add(contact)
                }
            }
            settings.get("recentsRemoved")?.let { array ->
                for (i in 0 until array.length()) {
                    val entry = array.optJSONObject(i) ?: continue
                    // A later entry with the same id overwrites the earlier one in the map.
                    removedRecents[entry.optString("id")] = entry.optLong("lastSeen")
                }
            }
            settings.get("inviteCodes")?.let { array ->
                for (i in 0 until array.length()) {
                    // The presence of "username" is passed to AccessCode.parse, matching
                    // saveState, which writes "username" for bound codes and "remaining" for the
                    // others.
                    val entry = array.optJSONObject(i) ?: continue
                    (AccessCode.parse(entry, entry.has("username")))?.let { inviteCodes.add(it) }
                }
            }
            settings.get("crosslinks")?.let { array ->
                for (i in 0 until array.length()) {
                    val record = CompanyInfo()
                    record.readFromJson(array.optJSONObject(i))
                    // A record whose getId() is null is dropped.
                    record.getId()?.let { records[it] = record }
                }
            }
            settings.getString("loginResponse", null)?.let { text ->
                try {
                    val json = JSONObject(text)
                    // A login response set through setLoginResponse before the first load is kept
                    // instead of the saved one.
                    if (loginResponse == null) {
                        loginResponse = LoginResponse(
                            json.optLong("timestampMs"), json.optInt("trialNetworkDaysLeft"),
                            json.optBoolean("firstSignIn"), json.optBoolean("trialNetwork"),
                            json.optBoolean("invitationAccepted")
                        )
                    }
                } catch (e: org.json.JSONException) {
                    // A damaged entry leaves no login response; the next sign-in sets one.
                }
            }
            // trialNetwork is read again here even when setLoginResponse set it before the first
            // load, so a saved "networkTrial" overrides that value.
            trialNetwork = settings.getBoolean("networkTrial", trialNetwork)
            networkEnabled = settings.getBoolean("networkEnabled", networkEnabled)
            networkIapEligible = settings.getBoolean("networkIapEligible", networkIapEligible)
            networkIapActive = settings.getBoolean("networkIapActive", networkIapActive)
            networkIapWasActive = settings.getBoolean("networkIapWasActive", networkIapWasActive)
            networkIapPlatform = settings.getString("networkIapPlatform", networkIapPlatform)
            networkIapPurchaseTokenHash = settings.getString("networkIapPurchaseTokenHash", networkIapPurchaseTokenHash)
            // A networkUrl already set on this object is kept; the saved one fills it only when it
            // is still null.
            if (networkUrl == null) networkUrl = settings.getString("networkUrl", null)
            // An empty saved list leaves the repository uninitialized until a sync ends.
            initialized = contacts.isNotEmpty()
        }
        // Runs only on the call that actually loaded; the returns inside the synchronized block
        // leave the method before this line.
        updateCounts()
    }

    private fun snapshot(): List<Contact> {
        ensureLoaded()
        // The copy lets callers iterate without holding the lock and without seeing later changes.
        synchronized(lock) { return ArrayList(contacts) }
    }

    /**
     * Every mutation that should reach the badges ends here, so lastModified and the flows move
     * together.
     */
    private fun changed() {
        lastModified = System.currentTimeMillis()
        updateCounts()
    }

    /**
     * The contacts are copied directly without ensureLoaded, so called before the first load it
     * counts an empty list. For example, with unread counts 2 and 3 and a session pending total of
     * 1, unread is 5 and badge 6.
     */
    private fun updateCounts() {
        val list = synchronized(lock) { ArrayList(contacts) }
        val unread = list.sumOf { it.getUnreadCount() }
        unreadFlow.value = unread
        pendingFlow.value = getPendingTotal()
        // The badge reads pendingFlow.value just written, so it uses the same pending total that
        // the pending flow shows.
        badgeFlow.value = unread + pendingFlow.value
        // Only type 0 contacts that report online are counted.
        onlineFlow.value = list.count { it.type == 0 && it.isOnline() }
    }

    /**
     * Does nothing without settings; snapshot() runs ensureLoaded first, so saved entries are read
     * into memory before these keys are overwritten.
     */
    override fun saveState() {
        val settings = settings() ?: return
        val list = snapshot()
        settings.setArray("contacts", JSONArray().also { array -> list.forEach { array.put(it.toJson()) } })
        // The three collections are serialized under one lock, so they are written from a single
        // consistent state.
        synchronized(lock) {
            settings.setArray("recentsRemoved", JSONArray().also { array ->
                removedRecents.forEach { (id, seen) -> array.put(JSONObject().put("id", id).put("lastSeen", seen)) }
            })
            settings.setArray("inviteCodes", JSONArray().also { array ->
                inviteCodes.forEach { code ->
                    val entry = JSONObject().put("code", code.code).put("timestamp", code.timestamp / 1000)
                    if (code.hasUsername) entry.put("username", code.username) else entry.put("remaining", code.remaining)
                    array.put(entry)
                }
            })
            // Records whose toJson returns null are left out of the saved array.
            settings.setArray("crosslinks", JSONArray().also { array -> records.values.forEach { it.toJson()?.let(array::put) } })
        }
        settings.setString("loginResponse", loginResponse?.toJson()?.toString())
        settings.setBoolean("networkTrial", trialNetwork)
        settings.setBoolean("networkEnabled", networkEnabled)
        settings.setBoolean("networkIapEligible", networkIapEligible)
        settings.setBoolean("networkIapActive", networkIapActive)
        settings.setBoolean("networkIapWasActive", networkIapWasActive)
        settings.setString("networkIapPlatform", networkIapPlatform)
        settings.setString("networkIapPurchaseTokenHash", networkIapPurchaseTokenHash)
        settings.setString("networkUrl", networkUrl)
        // All keys are set first and saved with one call.
        settings.save()
    }

    // ** Network and login state ** //

    override fun setNetworkStatus(trialNetwork: Boolean, networkEnabled: Boolean, networkIapEligible: Boolean) {
        // Loading first means a later first load cannot overwrite these values with the saved
        // ones.
        ensureLoaded()
        this.trialNetwork = trialNetwork
        this.networkEnabled = networkEnabled
        this.networkIapEligible = networkIapEligible
        changed()
    }

    override fun setNetworkIap(
        networkIapActive: Boolean,
        networkIapWasActive: Boolean,
        networkIapPlatform: String?,
        networkIapPurchaseTokenHash: String?
    ) {
        ensureLoaded()
        this.networkIapActive = networkIapActive
        this.networkIapWasActive = networkIapWasActive
        this.networkIapPlatform = networkIapPlatform
        this.networkIapPurchaseTokenHash = networkIapPurchaseTokenHash
        changed()
    }

    override fun getLoginResponse(): LoginResponse? {
        ensureLoaded()
        return loginResponse
    }

    /**
     * Does not call ensureLoaded or changed: only lastModified moves, and the counters stay as
     * they were.
     */
    override fun setLoginResponse(loginResponse: LoginResponse?) {
        this.loginResponse = loginResponse
        // A null response keeps the current trial flag.
        if (loginResponse != null) trialNetwork = loginResponse.trialNetwork
        lastModified = System.currentTimeMillis()
    }

    /** Whether the account's network keeps its users from inviting others (setting "networkRestricted"). */
    override val isRestricted: Boolean get() = settings()?.getBoolean("networkRestricted", false) ?: false
    /**
     * Read straight from the account, with no loading; false when there is no owner.
     */
    override val isSecure: Boolean get() = owner?.isEncrypted ?: false
    override val isEnabled: Boolean get() { ensureLoaded(); return networkEnabled }
    override val hasTrial: Boolean get() { ensureLoaded(); return networkIapEligible }

    override fun hasNetwork(): Boolean {
        ensureLoaded()
        // The repository's own networkUrl comes first and the account's second; null or empty
        // counts as no network.
        return !(networkUrl ?: owner?.networkUrl).isNullOrEmpty()
    }

    override fun isTrial(): Boolean {
        ensureLoaded()
        return trialNetwork
    }

    /** A trial network whose days are used up; a trial whose days are not known counts as used up. */
    override fun isTrialExpired(): Boolean = isTrial() && (getLoginResponse()?.trialNetworkDaysLeft ?: 0) <= 0

    // ** The account ** //

    override fun getAccount(): Account2? = owner
    /**
     * An empty or null display name falls back to the username.
     */
    override fun getDisplayName(): String? = owner?.displayName?.takeIf { it.isNotEmpty() } ?: getUsername()
    override fun getUsername(): String? = owner?.username
    override fun getLabel(): String? = getDisplayName()
    override fun getPrimaryName(): String? = getDisplayName()
    override fun getPrimaryUsername(): String? = getUsername()
    /**
     * Both this and isConfigured are true exactly when the account has a non-empty username.
     */
    override fun hasPrimaryContact(): Boolean = !getUsername().isNullOrEmpty()
    override fun isConfigured(): Boolean = !getUsername().isNullOrEmpty()
    override fun isLoggedIn(): Boolean = owner?.isSignedIn ?: false
    override fun isOnline(): Boolean = owner?.isOnline ?: false
    override fun isAvailable(): Boolean = owner?.isAvailable ?: false
    override fun isActive(): Boolean = owner?.isCurrent ?: false
    /** Whether the account is its network's administrator (setting "networkAdmin"). */
    override fun isMaster(): Boolean = settings()?.getBoolean("networkAdmin", false) ?: false
    /**
     * Null when there is no owner; otherwise the account's status is turned into text by
     * ChatItem.statusToString.
     */
    override fun getStatus(): String? = owner?.let { ChatItem.statusToString(it.status) }
    override fun getStatusText(): String? = getStatus()
    /**
     * An empty object when the settings are missing or cannot be read.
     */
    override fun getSettingsJson(): JSONObject = settings()?.toJson() ?: JSONObject()
    override fun getPreferencesJson(): JSONObject? = owner?.preferences

    /**
     * snapshot() loads first, so the flags below are the loaded ones; the purchase platform and
     * token hash are not included, and loginResponse and networkUrl appear only when set.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("contacts", JSONArray().also { array -> snapshot().forEach { array.put(it.toJson()) } })
        // The recents go out as ids, newest first, in the filtered order that recents() returns.
        json.put("recents", JSONArray().also { array -> recents().forEach { array.put(it.getId()) } })
        loginResponse?.let { json.put("loginResponse", it.toJson()) }
        json.put("networkTrial", trialNetwork)
        json.put("networkEnabled", networkEnabled)
        json.put("networkIapEligible", networkIapEligible)
        json.put("networkIapActive", networkIapActive)
        json.put("networkIapWasActive", networkIapWasActive)
        networkUrl?.let { json.put("networkUrl", it) }
        json.put("lastModified", lastModified)
        return json
    }

    // ** Sync state ** //

    override fun setSyncing(syncing: Boolean) {
        // Only the change from true to false stamps lastSyncTime, marks the list initialized and
        // refreshes the counters; setting false twice does this once.
        val was = this.syncing
        this.syncing = syncing
        if (was && !syncing) {
            lastSyncTime = System.currentTimeMillis()
            initialized = true
            updateCounts()
        }
    }

    override fun isSyncing(): Boolean = syncing
    override fun isInitialized(): Boolean { ensureLoaded(); return initialized }
    /**
     * False while syncing, and also before the first load or sync has produced contacts.
     */
    override fun isReady(): Boolean = isInitialized() && !syncing
    override fun getLastSyncTime(): Long = lastSyncTime
    override fun getLastModified(): Long = lastModified
    override fun getLastUpdated(): Long = lastUpdated
    /**
     * Overwrites lastModified directly, without updating the counters.
     */
    override fun setTimestamp(ts: Long) { lastModified = ts }
    override fun setLastUpdated(lastUpdateTime: Long) { lastUpdated = lastUpdateTime }

    /** The counters follow the contacts again, and the list is saved. */
    override fun sync() {
        ensureLoaded()
        updateCounts()
        // saveState writes even when nothing changed since the last save.
        saveState()
    }

    override fun refresh() = updateCounts()

    /** Marks the list for a full reload from the server; the contacts stay until it comes. */
    override fun reset() {
        // The contacts stay in memory and in settings; only the initialized state and the sync
        // time go back to their start values.
        initialized = false
        lastSyncTime = 0L
        lastModified = System.currentTimeMillis()
    }

    /** Forgets the whole list, here and in the account's settings. */
    override fun clearAll() {
        // Loading first sets loaded, so a later call cannot bring the saved entries back after
        // they are removed below.
        ensureLoaded()
        synchronized(lock) {
            contacts.clear()
            removedRecents.clear()
            inviteCodes.clear()
            records.clear()
        }
        selected = null
        loginResponse = null
        initialized = false
        lastSyncTime = 0L
        // The counters drop to zero for unread and online, while pending still comes from the
        // session.
        changed()
        // Only these five keys are removed; the network flags and networkUrl stay in settings.
        settings()?.let { s ->
            listOf("contacts", "recentsRemoved", "inviteCodes", "crosslinks", "loginResponse").forEach { s.remove(it) }
            s.save()
        }
    }

    // ** Contacts ** //

    override fun forEachContact(predicate: (Contact) -> Unit) = snapshot().forEach(predicate)
    override fun getContacts(): List<Contact?> = snapshot()
    override fun getCount(): Int = snapshot().size
    override fun isEmpty(): Boolean = snapshot().isEmpty()

    /**
     * Folds over a copy in list order, passing each contact and the running value.
     */
    override fun <T> reduceContacts(t: T, predicate: (Contact, T) -> T): T {
        var acc = t
        for (contact in snapshot()) acc = predicate(contact, acc)
        return acc
    }

    /** Hands each contact and its newest history entry to the callback; true when the list holds any. */
    override fun visitContacts(callback: ((Contact, MessageItem?) -> Unit)?): Boolean {
        val list = snapshot()
        if (callback != null) {
            // Contacts that are not a BaseContact get a null entry.
            for (contact in list) callback(contact, (contact as? BaseContact)?.getLatestEntry())
        }
        return list.isNotEmpty()
    }

    override fun findContact(predicate: (Contact) -> Boolean): Contact? = snapshot().firstOrNull(predicate)

    /**
     * Type codes follow ContactModeCompanion: 0 user, 1 channel, 3 group, 4 ad hoc; names are
     * compared with Contact.namesEqual.
     */
    override fun getContactByName(name: String?, type: Int): Contact? =
        if (name == null) null else findContact { it.type == type && Contact.namesEqual(it.name, name) }

    override fun findContactById(id: String?): Contact? = if (id == null) null else findContact { it.getId() == id }

    /**
     * Null also when the type 0 contact found is not a ContactDetails.
     */
    override fun findUserByName(name: String?): ContactDetails? = getContactByName(name, 0) as? ContactDetails

    /**
     * Only types 1 and 3 count here; findGroup below accepts a Group2 of any type.
     */
    override fun findChannel(name: String?): Group2? =
        if (name == null) null
        else snapshot().firstOrNull { (it.type == 1 || it.type == 3) && it is Group2 && Contact.namesEqual(it.name, name) } as Group2?

    override fun hasChannel(name: String?): Boolean = findChannel(name) != null

    /** Any group of that name: a channel, a channel alias or a conversation. */
    override fun findGroup(name: String?): Group2? =
        if (name == null) null
        else snapshot().firstOrNull { it is Group2 && Contact.namesEqual(it.name, name) } as Group2?

    override fun getAdhocs(): List<Adhoc> = snapshot().filterIsInstance<Adhoc>()

    /** The blocked users' names (the session's ignore list, which the subscribe sends and the blocked-users screen lists). */
    override fun getAllUsernames(): List<String> {
        // Empty when this is not the current account or the session has no ignore set; the set is
        // locked while the names are copied, and entries that are not NamedTimestamp are skipped.
        val ignored = sessionList()?.ignoreSet ?: return emptyList()
        synchronized(ignored) { return ignored.mapNotNull { (it as? app.core3.NamedTimestamp)?.name } }
    }

    /**
     * Only type 0 contacts count; a channel of the same name does not.
     */
    override fun containsUser(username: String): Boolean = getContactByName(username, 0) != null

    /**
     * Any type counts here, unlike containsUser.
     */
    override fun containsName(name: String?): Boolean =
        name != null && findContact { Contact.namesEqual(it.name, name) } != null

    /** A name that is neither blank, nor the account's own, nor in the list yet. */
    override fun canAddName(name: String): Boolean =
        name.isNotBlank() && !Contact.namesEqual(name, getUsername()) && !containsName(name)

    /**
     * Blocked means flagged blocked or ignored on the list's user, or named on the session's
     * ignore set, which is consulted only for the current account.
     */
    override fun isBlocked(username: String): Boolean {
        val contact = getContactByName(username, 0)
        return contact?.isBlocked == true || contact?.isIgnored() == true || getAllUsernames().any { Contact.namesEqual(it, username) }
    }

    /**
     * Matching by id first, then by name and type, finds the list's own object for a copy that
     * carries another id.
     */
    override fun resolveContact(contact: Contact?): Contact? {
        if (contact == null) return null
        return findContactById(contact.getId()) ?: getContactByName(contact.name, contact.type)
    }

    override fun hasContact(contact: Contact?): Boolean = resolveContact(contact) != null
    override fun isContactKnown(contact: Contact): Boolean = resolveContact(contact) != null

    /**
     * A second add of the same object or id returns before changed(), so neither the timestamp nor
     * the counters move.
     */
    override fun addContact(contact: Contact) {
        ensureLoaded()
        synchronized(lock) {
            if (contacts.any { it === contact || it.getId() == contact.getId() }) return
            contacts.add(contact)
        }
        changed()
    }

    /** Puts [contact] in the place of the list's entry of the same id, or adds it. */
    override fun updateContact(contact: Contact) {
        ensureLoaded()
        synchronized(lock) {
            val index = contacts.indexOfFirst { it.getId() == contact.getId() }
            // The entry keeps its position in the list; an unknown id is appended.
            if (index >= 0) contacts[index] = contact else contacts.add(contact)
        }
        changed()
    }

    override fun removeContact(contact: Contact): Boolean {
        ensureLoaded()
        val removed = synchronized(lock) {
            // Matches the same object or the same id, and removes only the first such entry.
            val index = contacts.indexOfFirst { it === contact || it.getId() == contact.getId() }
            if (index >= 0) {
                val old = contacts.removeAt(index)
                // The removed-recents entry is forgotten too, so the contact shows in the recents
                // again if it is added back.
                removedRecents.remove(old.getId())
                true
            } else false
        }
        if (removed) {
            // Compares the argument's id, which equals the removed entry's id unless the match was
            // by identity alone.
            if (selected?.getId() == contact.getId()) selected = null
            changed()
        }
        return removed
    }

    /**
     * The first lookup goes through snapshot() without the lock; the new object is built outside
     * the lock.
     */
    override fun getOrCreateContact(name: String, type: Int): Contact {
        getContactByName(name, type)?.let { return it }
        // Types 1 and 3 become a Channel, 4 an AdhocConversation, and any other type a ChatUser.
        val contact: Contact = when (type) {
            1, 3 -> Channel(type, name, null, false, false)
            4 -> AdhocConversation(name, null)
            else -> ChatUser(name)
        }
        ensureLoaded()
        synchronized(lock) {
            // Checked again under the lock: if another thread added the same name and type
            // meanwhile, its contact is returned and the new one is discarded without calling
            // changed().
            contacts.firstOrNull { it.type == type && Contact.namesEqual(it.name, name) }?.let { return it }
            contacts.add(contact)
        }
        changed()
        return contact
    }

    /**
     * Null or empty names give null; an existing type 1 or 3 channel is returned before a type 1
     * one is created.
     */
    override fun getOrCreateChannel(name: String?): Group2? =
        if (name.isNullOrEmpty()) null else findChannel(name) ?: getOrCreateContact(name, 1) as? Group2

    /** Contacts whose name or display name matches [regex] (letter case ignored); [mine] keeps the owned ones. */
    override fun searchContacts(regex: String, mine: Boolean): List<Contact?> {
        // A pattern that does not compile is searched literally: "a(b" fails as a regex and then
        // matches the text "a(b".
        val pattern = try {
            Regex(regex, RegexOption.IGNORE_CASE)
        } catch (e: IllegalArgumentException) {
            Regex(Regex.escape(regex), RegexOption.IGNORE_CASE)
        }
        // With mine set, only contacts whose isOwner is true are kept; a match in either the name
        // or the display name is enough.
        return snapshot().filter { contact ->
            (!mine || contact.isOwner) &&
                (contact.name?.let { pattern.containsMatchIn(it) } == true ||
                    (contact.getDisplayName() as String?)?.let { pattern.containsMatchIn(it) } == true)
        }
    }

    /**
     * Only type 0 contacts are looked up; a non-empty alias comes before the display name.
     */
    override fun getNickname(username: String?): String? {
        val contact = getContactByName(username, 0) ?: return null
        return contact.getAlias()?.takeIf { it.isNotEmpty() } ?: contact.getDisplayName()
    }

    override fun findProfile(username: String?): NamedItem? {
        val contact = getContactByName(username, 0) ?: return null
        // A contact without a name gives null.
        val name = contact.name ?: return null
        return SimpleNamedItem(name, contact.getDisplayName(), contact.getNote())
    }

    override fun findRecordById(id: String): ContactInfo? {
        ensureLoaded()
        // Records are only those read from the "crosslinks" setting.
        synchronized(lock) { return records[id] }
    }

    // ** Selection and recents ** //

    override fun selectContact(contact: Contact) {
        // The list's own object is kept when known, so later changes to the list entry are seen
        // through the selection.
        selected = resolveContact(contact) ?: contact
    }

    override fun isSelected(): Boolean = selected != null
    /**
     * Null when nothing is selected or the selection is not a ChannelSession.
     */
    override fun getSession(): ChannelSession? = selected as? ChannelSession

    /** The contacts with history, newest first, less those taken out and not heard from since. */
    override fun recents(): List<Contact> {
        // The removed map is copied under the lock, so the filter runs without holding it.
        val list = snapshot()
        val removed = synchronized(lock) { HashMap(removedRecents) }
        // A contact taken out at last-seen 100 stays hidden while its last-seen is 100 and comes
        // back at 120; a contact with no items and last-seen 0 is never listed.
        return list.filter { contact ->
            (contact.getItemCount() > 0 || contact.getLastSeen() > 0) &&
                removed[contact.getId()].let { it == null || contact.getLastSeen() > it }
        }.sortedByDescending { it.getLastSeen() }
    }

    override fun removeRecent(contact: Contact) {
        val own = resolveContact(contact) ?: contact
        // The current last-seen is stored, so only newer activity brings the contact back into
        // recents().
        synchronized(lock) { removedRecents[own.getId()] = own.getLastSeen() }
        changed()
    }

    /**
     * True when any contact is marked favorite.
     */
    override fun isFavorite(): Boolean = snapshot().any { it.isFavorite }

    // ** Merged member lists ** //

    override fun getMergedUsers(users: List<ContactDetails>, excludeName: String?, limit: Int): List<ContactDetails> {
        // A limit of 0 or less means no limit; with limit 2, users a, A, b, c give a and b, since
        // names are compared with namesEqual.
        val result = ArrayList<ContactDetails>()
        for (user in users) {
            if (limit > 0 && result.size >= limit) break
            if (excludeName != null && Contact.namesEqual(user.name, excludeName)) continue
            if (result.any { Contact.namesEqual(it.name, user.name) }) continue
            // The list's own user object is used when it knows the name, otherwise the given one.
            result.add(findUserByName(user.name) ?: user)
        }
        return result
    }

    override fun getMergedChannelUsers(channelUsers: List<ChannelUser?>, excludeName: String?, limit: Int): List<ContactDetails> =
        getMergedNames(channelUsers.map { it?.name }, excludeName, limit)

    override fun getMergedNames(names: List<String?>, excludeName: String?, limit: Int): List<ContactDetails> {
        val result = ArrayList<ContactDetails>()
        for (name in names) {
            if (limit > 0 && result.size >= limit) break
            // Null names and the excluded name are skipped; names that the list has no user for
            // are dropped below.
            if (name == null || (excludeName != null && Contact.namesEqual(name, excludeName))) continue
            if (result.any { Contact.namesEqual(it.name, name) }) continue
            findUserByName(name)?.let { result.add(it) }
        }
        return result
    }

    /** The adhoc's members that the list knows, less the account itself. */
    override fun getAdhocUsers(adhoc: Adhoc): List<ContactDetails>? {
        // Null when the adhoc has no member list.
        val names = adhoc.getUsers() ?: return null
        return getMergedNames(names, getUsername())
    }

    // ** Counters ** //

    override fun getUnreadCount(): Int = snapshot().sumOf { it.getUnreadCount() }
    /** The contacts with unread messages. */
    override fun getUnreadCount2(): Int = snapshot().count { it.getUnreadCount() > 0 }
    /** Unread and missed messages together. */
    override fun getUnreadTotal(): Int = snapshot().sumOf { it.getUnreadCount() + it.getMissedCount() }
    /**
     * Sums over a fresh snapshot rather than reading unreadFlow.
     */
    override fun hasUnread(): Boolean = getUnreadCount() > 0
    override fun isNotified(): Boolean = hasUnread() || hasPending()
    /**
     * Counted the same way as onlineFlow in updateCounts.
     */
    override fun getOnlineCount(): Int = snapshot().count { it.type == 0 && it.isOnline() }

    /**
     * The running session's contact list, which keeps the channel invitations, while this is the
     * signed-in account's repository; null otherwise.
     */
    private fun sessionList(): app.channel.ContactList? =
        if (owner?.isCurrent == true) kotlin.reflect.d0_2.h?.contactRepository else null

    /** The channel invitations that the session keeps. */
    override fun getAllMessages(): List<ProfileInfo> {
        // Empty when this is not the current account or the session has no invitations; the list
        // is locked while its ProfileInfo entries are copied.
        val invites = sessionList()?.invites ?: return emptyList()
        synchronized(invites) { return invites.filterIsInstance<ProfileInfo>() }
    }

    /** The invitations that wait for [username]: they go out once the user is online. */
    override fun getMessagesFor(username: String?): List<ProfileInfo>? {
        // Gives null rather than an empty list when no invitation matches; entries that are not a
        // ChannelInvite never match.
        if (username == null) return null
        return getAllMessages().filter { Contact.namesEqual((it as? app.session.ChannelInvite)?.user, username) }
            .takeIf { it.isNotEmpty() }
    }

    /** The users with pending invitations. */
    override fun getPendingCount(): Int =
        getAllMessages().mapNotNull { (it as? app.session.ChannelInvite)?.user?.lowercase() }.toSet().size
    /** Invitations and users waiting for authorization, as the session's list counts them. */
    override fun getPendingTotal(): Int = sessionList()?.getPendingTotal() ?: 0
    /**
     * Zero whenever this is not the current account.
     */
    override fun hasPending(): Boolean = getPendingTotal() > 0

    /**
     * Loading first means the first value a collector sees already counts the saved contacts.
     */
    override fun getUnreadCountFlow(): Flow<Int> { ensureLoaded(); return unreadFlow }
    override fun getBadgeCountFlow(): Flow<Int> { ensureLoaded(); return badgeFlow }
    override fun getPendingCountFlow(): Flow<Int> { ensureLoaded(); return pendingFlow }
    override fun getOnlineCountFlow(): Flow<Int> { ensureLoaded(); return onlineFlow }

    // ** Invite codes ** //

    override fun findUserRecord(username: String): AccessCode? {
        // Only username-bound codes are searched; findByCode below searches only the others.
        ensureLoaded()
        synchronized(lock) {
            return inviteCodes.firstOrNull { it.hasUsername && Contact.namesEqual(it.username, username) }
        }
    }

    /**
     * The invite code [code]; one use of it is spent, and a code with no uses left is dropped. The
     * expired codes are dropped too, and go into [remove].
     */
    override fun findByCode(code: String?, remove: MutableList<AccessCode>?): AccessCode? {
        // Every call, even with a null code, drops expired codes; only unbound codes are matched.
        ensureLoaded()
        val found = synchronized(lock) {
            val expired = inviteCodes.filter { it.isExpired() }
            inviteCodes.removeAll(expired)
            // The caller's list receives the expired codes that were dropped, when one is given.
            remove?.addAll(expired)
            val match = if (code == null) null else inviteCodes.firstOrNull { !it.hasUsername && it.code == code }
            if (match != null) {
                // A code with 2 uses left goes to 1 and stays; with 1 left it goes to 0, is
                // dropped, and is still returned.
                match.remaining--
                if (match.remaining <= 0) inviteCodes.remove(match)
            }
            match
        }
        // Stamped even when nothing was found or dropped; the counters are not updated.
        lastModified = System.currentTimeMillis()
        return found
    }
}
