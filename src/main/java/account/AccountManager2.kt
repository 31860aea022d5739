/*
 * Keeps every stored server account in one list, sorted for the lookups done through ParseUtils
 * with the shared buffer, plus one fixed current-account object that setCurrent overwrites in
 * place. The list is persisted as a JSON array read from the "accounts" key. Changes take the
 * list's lock, then notify the item listener and post a save. Setting entries register (entry,
 * observer) pairs by name: each observeEntry commits once, and each removed pair restores once.
 * Picture loads are queued on the mediator for a background worker and come back through
 * loadPicture. The overrides at the end forward interface names to these methods.
 */
package account

import androidx.core.util.Pair
import app.account.BackgroundWorker
import app.account.DispatchCallPanel
import app.account.DispatchRunnable
import app.account.PictureRequest
import app.account3.Account2
import app.account3.AccountKind
import app.account3.AccountListener
import app.account3.AccountSettingsProvider
import app.account3.AccountStorage
import app.account3.ItemEventListener
import app.callbacks.RunnableDispatcher
import app.clock.TimeSource
import app.contacts.ContactBlocklist
import app.contacts.ContactRepositoryProvider
import app.contacts.GroupState
import app.core.DefaultSettings
import app.core3.Disabled
import app.core3.ParseUtils
import app.crypto.CryptoEngine
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import app.dispatch2.KeyValueSource
import app.dispatch2.ResettableEntry
import app.inject.Provider2
import app.profile.Profile
import app.sharing.ContactImageCallback
import app.ui.AccountDomains
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.KeyValueStore
import app.ui.PlaybackBridge
import io.valnetra.d_2
import java.lang.ref.WeakReference
import java.util.stream.Collectors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every account it builds gets dependencies fetched fresh from the providers at that moment. Lock
 * order where two locks are held is the stored list first, then an account's lock.
 */
class AccountManager2(
    val provider: Provider2<*>,
    val storageProvider: Provider2<*>,
    val scope: TimeSource,
    val factory: ConfigStore,
    val cryptoProvider: CryptoEngine,
    val settingsProvider: Provider2<*>,
    val accountSettingsProvider: Provider2<*>,
    val extraProvider: Provider2<*>,
    val blocklistProvider: Provider2<*>,
    val contactRepositoryProvider: Provider2<*>
) : ContactImageCallback, app.account3.AccountManager2, accounts.AccountRegistry, AccountStorage {
    /**
     * Read by hasEntry and getSetting, replaced by restore and edited by removeEntry. It is null
     * until restore runs, and then every entry reads as absent.
     */
    var settings: JSONObject? = null
    /**
     * Guarded by synchronizing on the list itself. Items must enter only through addSorted,
     * because findSorted, indexOfSorted and removeSorted all rely on the order.
     */
    val stored = java.util.ArrayList<ServerAccount>()
    /**
     * Guarded by synchronizing on the map. Each list holds (entry, observer) pairs, and the same
     * pair appears once per observeEntry call, so duplicates are kept on purpose.
     */
    val callbacks: java.util.HashMap<String?, kotlin.collections.MutableList<Pair<Any?, Any?>>?> =
        java.util.HashMap<String?, kotlin.collections.MutableList<Pair<Any?, Any?>>?>()
    /**
     * Only one listener is held; handleEvents replaces it. notifyChanged and setCurrent call it
     * when it is non-null.
     */
    var listener: ItemEventListener? = null

    /** The observers of the account settings (ValuePreference), by setting name. */
    @JvmField val preferenceObservers = java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CopyOnWriteArrayList<app.dispatch2.EntryObserver>>()

    /**
     * Built once in init and never reassigned. setCurrent copies into it, so references to it held
     * elsewhere stay valid, and it is never itself an element of stored.
     */
    @JvmField val currentAccount: ServerAccount
    /**
     * Holds the picture request queue, the active request, its lock and the worker thread used by
     * requestPicture.
     */
    val mediator: DispatchCallPanel
    val defaultSettings: KeyValueSource?

    init {
        // The current account starts empty and is not added to stored, so
        // findAccount(currentAccount) matches only once an equal account is stored.
        this.currentAccount =
            ServerAccount(
                scope,
                factory,
                cryptoProvider,
                storageProvider.get() as KeyValueStore,
                this,
                settingsProvider.get() as CustomizationProvider,
                accountSettingsProvider.get() as AccountSettingsProvider,
                contactRepositoryProvider.get() as ContactRepositoryProvider
            )
        this.mediator = DispatchCallPanel(storageProvider)
        // The mediator holds the manager only weakly, so that reference alone does not keep the
        // manager reachable.
        this.mediator.viewRef = WeakReference(this)
        this.mediator.lcdManager = null
        this.defaultSettings = DefaultSettings
        // Assigned last, after every field is set. Constructing a second manager replaces the
        // instance.
        instance = this
    }

    companion object {
        /** The app's account manager, once it is built; NullAccount takes its dependencies. */
        @JvmStatic
        lateinit var instance: AccountManager2
            private set
    }

    /**
     * Indexes 0 to 5 give six history-size entries, mapped by the overrides at the end: sizeEntry
     * is 0, countEntry 1, maxCountEntry 2, totalEntry 3, statusEntry 4 and versionEntry 5.
     */
    fun historySizeEntry1(): ConfigEntry<Int> {
        return HistorySizePreference(this, this.getEffectiveAccount(), 1)
    }

    fun accountFlagEntry(): ConfigEntry<Boolean> {
        // Bound to currentAccount directly rather than to getEffectiveAccount. getEffectiveAccount
        // reads this entry, so going through it here would recurse.
        return BooleanPreference(this, this.currentAccount)
    }

    fun historyRetentionEntry(): ConfigEntry<Int> {
        // Evaluated once, so both inner entries below are bound to the same account. The casts
        // throw if either entry is a non-null value of another type.
        val c_ = getEffectiveAccount()
        val g1 = protectHistoryEntry()
        val g2 = c_.createHistoryEntry()
        return HistoryRetentionPreference(
            this,
            c_,
            g1 as BooleanPreference?,
            g2 as BooleanPreference?
        )
    }

    /**
     * The result is a new account that is not added to stored. It returns null both for null input
     * and when parseJson rejects the object.
     */
    override fun fromJson(json: JSONObject?): Account2? {
        if (json == null) {
            return null
        }
        val a =
            ServerAccount(
                this@AccountManager2.scope,
                this.factory,
                this.cryptoProvider,
                storageProvider.get() as KeyValueStore,
                this,
                settingsProvider.get() as CustomizationProvider,
                accountSettingsProvider.get() as AccountSettingsProvider,
                contactRepositoryProvider.get() as ContactRepositoryProvider
            )
        if (!a.parseJson(json)) {
            return null
        }
        return a
    }

    /**
     * Only the key's presence is tested, not its value. A key stored with a JSON null still
     * counts.
     */
    override fun hasEntry(name: String): Boolean {
        // An empty name is never an entry.
        if (name.isEmpty()) {
            return false
        }

        val settings: JSONObject? = this.settings
        if (settings != null && settings.has(name)) {
            return true
        }
        return false
    }

    /**
     * Returns the stored instance that compares equal to the argument, not the argument itself.
     */
    fun getAccount(a: Account2?): Account2? {
        return findAccount(a)
    }

    /**
     * Checked in list order under the lock; an empty list gives false.
     */
    fun hasActiveAccount(): Boolean {
        synchronized(this.stored) {
            for (i in 0..<this.stored.size) {
                if ((this.stored.get(i)).isActive()) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * This unregisters the first pair matching both the entry and the observer by identity.
     * restore() runs outside the lock and only if a pair was removed, so every commit() from
     * observeEntry is undone at most once.
     */
    override fun unobserveEntry(l1: ResettableEntry<*>?, k1: EntryObserver?) {
        var unregistered = false
        synchronized(this.callbacks) {
            // The entry must be non-null; a null entry throws before any pair is touched.
            val list: MutableList<Pair<Any?, Any?>>? = this.callbacks.get(l1!!.name)
            if (list == null) {
                return
            }
            val it = list.iterator()
            while (it.hasNext()) {
                val p = it.next()
                // Both fields are compared by identity, so an equal but distinct entry or observer
                // does not match.
                if (p.first === l1 && p.second === k1) {
                    it.remove()
                    unregistered = true
                    break
                }
            }
        }
        if (unregistered) {
            l1!!.restore()
        }
    }

    // Picks a random 4-character id that no stored account uses yet
    fun generateDeviceId(): String {
        // Retries until isUniqueId accepts the prefix; each check takes the stored lock. Java
        // monitors are reentrant, so load and updateAccount can call this while already holding
        // that lock.
        val crypto = AppServices.cryptoProvider.get() as CryptoEngine
        var n: String
        do {
            // generateId() returns a UUID, so it always has at least 4 characters.
            n = crypto.generateId().substring(0, 4)
        } while (!isUniqueId(n))
        return n
    }

    /**
     * Returns the first match in sorted order, not the closest one.
     */
    fun findSameNetwork(a: Account2?): Account2? {
        synchronized(this.stored) {
            for (aa in this.stored) {
                if (aa.hasSameNetwork(a)) {
                    return aa
                }
            }
            return null
        }
    }

    fun historySizeEntry3(): ConfigEntry<Int> {
        return HistorySizePreference(this, this.getEffectiveAccount(), 3)
    }

    /**
     * The string goes into createAccount's networkUrl slot. The result is an unstored SSO session
     * with the empty customization as its server and an empty serversConfig.
     */
    fun createSsoAccount(s: String?): Account2? {
        val a = createAccount(null, null, s, null, null, AccountKind.Sso)
        val p = (settingsProvider.get() as CustomizationProvider).emptyCustomization
        val session = a as AccountSession
        session.server = p
        session.serversConfig = ""
        return a
    }

    /**
     * A blank session that is not stored; updateAccount or addAccount must be called to keep it.
     */
    fun createSession(): Account2? {
        val a =
            AccountSession(
                this@AccountManager2.scope,
                this.factory,
                this.cryptoProvider,
                storageProvider.get() as KeyValueStore,
                this,
                settingsProvider.get() as CustomizationProvider,
                accountSettingsProvider.get() as AccountSettingsProvider,
                contactRepositoryProvider.get() as ContactRepositoryProvider
            )
        return a
    }

    /**
     * Like createSession but pre-filled from the arguments; it is not stored either. create()
     * forwards to this method.
     */
    fun createSessionFor(username: String?, password: String?, token: String?, server: AccountDomains?): Account2? {
        val a =
            AccountSession(
                this@AccountManager2.scope,
                this.factory,
                this.cryptoProvider,
                storageProvider.get() as KeyValueStore,
                this,
                settingsProvider.get() as CustomizationProvider,
                accountSettingsProvider.get() as AccountSettingsProvider,
                contactRepositoryProvider.get() as ContactRepositoryProvider,
                username,
                password,
                token,
                server
            )
        return a
    }

    /**
     * Drops every pair for this entry, whatever its observer, then restores once per dropped pair
     * outside the lock. Example: an entry observed three times gets three restore calls, which
     * balances its three commits.
     */
    override fun putEntry(l1: ResettableEntry<*>?) {
        var count = 0
        synchronized(this.callbacks) {
            val list: MutableList<Pair<Any?, Any?>>? = this.callbacks.get(l1!!.name)
            if (list == null) {
                return
            }
            val it = list.iterator()
            while (it.hasNext()) {
                if ((it.next().first === l1)) {
                    count++
                    it.remove()
                }
            }
        }
        for (i in 0..<count) {
            l1!!.restore()
        }
    }

    fun pickContact(source: Any?, index: Int, name: String?) {
    }

    /**
     * The profile goes to the current account and then to its stored copy, which is a separate
     * object. A null profile resets both. The return value reflects only the current account's
     * change. Notify and save happen only when the stored copy changed.
     */
    fun applyProfile(profile: Profile?): Boolean {
        var removed = false
        var a: ServerAccount? = null
        synchronized(this.stored) {
            val p = this.currentAccount.profileSettings
            if (profile == null) {
                p.reset()
                removed = true
            } else {
                removed = p.update(profile)
            }
            a = findAccount(this.currentAccount)
        }
        if (a != null) {
            val p = a!!.profileSettings
            var saved = false
            if (profile == null) {
                p.reset()
                saved = true
            } else {
                saved = p.update(profile)
            }
            if (saved) {
                notifyChanged()
                saveAccounts()
            }
        }
        return removed
    }

    /**
     * removeSorted returns the removed stored element, or null when nothing matched, and in that
     * case nothing is notified or saved.
     */
    override fun removeAccount(a: Account2?, delete: Boolean): Boolean {
        val c: ServerAccount?
        synchronized(this.stored) {
            @Suppress("UNCHECKED_CAST")
            c = ParseUtils.removeSorted(
                AccountSession.getSharedBuffer(),
                a,
                this.stored as MutableList<Account2?>
            ) as ServerAccount?
        }
        if (c == null) {
            return false
        }
        // The listener is detached before notifying, so the removed account's later changes reach
        // nothing here.
        c.listener = null
        if (delete) {
            // File deletion uses the argument's username and network and is posted to run later.
            remove(a!!)
        }
        c.clearPendingRequest()
        notifyChanged()
        saveAccounts()
        return true
    }

    /**
     * Same as createProductionSsoAccount except for the fixed SSO and logout addresses; no network
     * is set.
     */
    fun createStageSsoAccount(): Account2? {
        val a = createAccount(null, null, null, null, null, AccountKind.Sso)
        val p = (settingsProvider.get() as CustomizationProvider).emptyCustomization
        val session = a as AccountSession
        session.server = p
        session.serversConfig = ""
        session.setSsoUrl("https://auth.stage.customer.example/wpf")
        session.setSloUrl("https://auth.stage.customer.example/wpf/logout")
        return a
    }

    /**
     * Bound to the effective account at the time of the call, not re-resolved afterwards.
     */
    fun channelNameEntry(): ConfigEntry<String> {
        return ChannelNamePreference(this, this.getEffectiveAccount())
    }

    /**
     * A null string becomes "", which JSONObject rejects. Any parse or construction exception
     * yields null.
     */
    override fun fromJsonString(s: String?): Account2? {
        try {
            return fromJson(JSONObject(s ?: ""))
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Returns the first selected account in sorted order; it does not check that only one is
     * selected.
     */
    fun getSelectedAccount(): Account2? {
        synchronized(this.stored) {
            for (a in this.stored) {
                if (a.selected) {
                    return a
                }
            }
            return null
        }
    }

    fun notifyEntryChanged(name: String?) {
        notifyCallbacks(name)
    }

    /**
     * The snapshot lets removeAccounts take and release the lock per account without iterating the
     * list it shrinks.
     */
    fun removeAllAccounts() {
        val copy: ArrayList<ServerAccount>
        synchronized(this.stored) {
            copy = ArrayList<ServerAccount>(this.stored)
        }
        removeAccounts(copy)
    }

    fun historySizeEntry4(): ConfigEntry<Int> {
        return HistorySizePreference(this, this.getEffectiveAccount(), 4)
    }

    /**
     * An empty input returns without notifying. Otherwise the whole batch ends in one notify and
     * one save.
     */
    fun removeAccounts(accounts: ArrayList<ServerAccount>) {
        if (accounts.isEmpty()) {
            return
        }
        for (a in accounts) {
            // The lock is held only for the list removal. Detaching, posting the file deletion and
            // destroy run unlocked.
            synchronized(this.stored) {
                @Suppress("UNCHECKED_CAST")
                ParseUtils.removeSorted(
                    AccountSession.getSharedBuffer(),
                    a,
                    this.stored as MutableList<Account2?>
                )
            }
            a.listener = null
            remove(a)
            a.destroy()
        }
        notifyChanged()
        saveAccounts()
    }

    /**
     * Clears every stored account's pending picture listener, taking each account's lock inside
     * the list lock, the same order loadPicture uses.
     */
    fun releasePictureRequests() {
        synchronized(this.stored) {
            var i = 0
            while (i < this.stored.size) {
                val a = this.stored.get(i)
                synchronized(a.lock) {
                    val r = a.pendingRequest
                    if (r != null) {
                        // Reading parent releases the request's hold.
                        r.parent
                    }
                    a.pendingRequest = null
                    i++
                }
            }
        }
    }

    /**
     * The argument is only a probe: the result is whichever stored instance compares equal under
     * the shared buffer's ordering, or null.
     */
    override fun findAccount(a: Account2?): ServerAccount? {
        if (a == null) {
            return null
        }
        synchronized(this.stored) {
            return ParseUtils.findSorted(
                AccountSession.getSharedBuffer(),
                a,
                this.stored
            ) as ServerAccount?
        }
    }

    /**
     * The argument must be non-null. It returns false without credentials, or when nothing
     * changed, including a delete request for an account that is not stored. It returns true after
     * any add, edit or removal, which is then notified and saved.
     */
    fun updateAccount(a: Account2?): Boolean {
        if (!a!!.hasCredentials()) {
            return false
        }
        // Only removable accounts can ask for deletion. The flag is read through a
        // BooleanPreference over the argument, which must be an AccountSession.
        val delete = (if (!a.isRemovable) false else BooleanPreference(this, a as AccountSession).value as Boolean)
        var changed = false
        var toDelete: ServerAccount? = null
        synchronized(this.stored) {
            val index = ParseUtils.indexOfSorted(
                AccountSession.getSharedBuffer(),
                a,
                this.stored
            )
            if (index >= 0) {
                if (delete) {
                    val removed = this.stored.get(index)
                    this.stored.removeAt(index)
                    removed.listener = null
                    toDelete = removed
                    changed = true
                } else {
                    val s = this.stored.get(index)
                    // When isSameAs holds, only a changed name matters. Example: a stored "ann"
                    // and an incoming "anne" lead to rename("anne") and a save; an equal name
                    // leaves changed false.
                    if (s.isSameAs(a)) {
                        if (s.name == a.username) {
                            changed = false
                        } else {
                            s.rename(a.username)
                            changed = true
                        }
                    } else {
                        s.copyFrom(a)
                        changed = true
                    }
                }
            } else if (!delete) {
                // A new stored copy is made instead of storing the caller's object, so later edits
                // to the argument do not leak into the list.
                val s = ServerAccount(
                    this@AccountManager2.scope,
                    this.factory,
                    this.cryptoProvider,
                    storageProvider.get() as KeyValueStore,
                    this,
                    settingsProvider.get() as CustomizationProvider,
                    accountSettingsProvider.get() as AccountSettingsProvider,
                    contactRepositoryProvider.get() as ContactRepositoryProvider
                )
                s.copyFrom(a)
                // The copied id is replaced when it is empty or another stored account already
                // uses it.
                if (!isUniqueId(a.deviceId)) {
                    s.setDeviceUniqueIdentifier(generateDeviceId())
                }
                // Kind 1 marks accounts added here; load attaches kind 0.
                s.listener = OverlayUpdateListener(this, 1)
                ParseUtils.addSorted(
                    AccountSession.getSharedBuffer(),
                    s,
                    this.stored
                )
                changed = true
            }
        }
        val deleted = toDelete
        // Destroying and posting the file deletion happen after the lock is released.
        if (deleted != null) {
            remove(deleted)
            deleted.destroy()
        }
        if (changed) {
            notifyChanged()
            saveAccounts()
            return true
        }
        return false
    }

    /**
     * Prefers the stored copy of the current account. Otherwise it returns the current account
     * when the flag entry is true, or else a new, unstored blank account on each call.
     */
    fun getEffectiveAccount(): ServerAccount {
        val a = this.currentAccount
        val s = findAccount(a)
        if (s != null) {
            return s
        }
        val value = accountFlagEntry().value
        if (value) {
            return a
        }
        return ServerAccount(
            this@AccountManager2.scope,
            this.factory,
            this.cryptoProvider,
            storageProvider.get() as KeyValueStore,
            this,
            settingsProvider.get() as CustomizationProvider,
            accountSettingsProvider.get() as AccountSettingsProvider,
            contactRepositoryProvider.get() as ContactRepositoryProvider
        )
    }

    /**
     * The filtered snapshot is taken under the lock, and removal runs afterwards through
     * removeAccounts.
     */
    fun removeFilteredAccounts() {
        val list: ArrayList<ServerAccount>
        synchronized(this.stored) {
            list = this.stored.stream().filter(FilterPredicate(this, 0))
                .collect(Collectors.toCollection { ArrayList<ServerAccount>() })
        }
        removeAccounts(list)
    }

    /**
     * A null or empty id is never unique. Every stored account is cast to AccountSession, so a
     * stored element of another type throws.
     */
    fun isUniqueId(name: String?): Boolean {
        if (d_2.isNullOrEmpty(name)) {
            return false
        }
        synchronized(this.stored) {
            var i = 0
            while (i < this.stored.size) {
                if ((this.stored.get(i) as AccountSession).matchesDeviceUniqueIdentifier(name)) {
                    return false
                }
                i++
            }
            return true
        }
    }

    fun historyVoiceEntry(): ConfigEntry<Int> {
        return HistoryVoicePreference(this, this.getEffectiveAccount())
    }

    /**
     * onItemRemoved is sent for every list change, including additions and edits.
     */
    fun notifyChanged() {
        val l = this.listener
        if (l != null) {
            l.onItemRemoved(this)
        }
    }

    /** A stored account's shown data (picture, key pair, trial) changed: the list is refreshed. */
    fun refreshLocal() = notifyChanged()

    /** A stored account changed: the accounts are saved. */
    fun onAccountsChanged() = saveAccounts()

    /**
     * Returns the account's pending listener if one is set. Otherwise it may queue a picture load
     * and returns null. The result arrives later through loadPicture.
     */
    fun requestPicture(a: Account2?): AccountListener? {
        if (a == null) {
            return null
        }
        val username = a.username
        if (d_2.isNullOrEmpty(username)) {
            return null
        }
        val s: ServerAccount?
        synchronized(this.stored) {
            s = findAccount(a)
        }
        // Only stored accounts whose pictureTimestamp exceeds 2 go further.
        if (s != null && s.pictureTimestamp > 2L) {
            val l: AccountListener?
            synchronized(s.lock) {
                val pending = s.pendingRequest
                if (pending != null) {
                    // Reading next takes a hold on the request for the caller.
                    pending.next
                }
                l = s.pendingRequest
            }
            if (l != null) {
                return l
            }
            if (!s.hasPicture) {
                return null
            }
            val key = s.getPictureKey()
            if (key != null) {
                // The "username@network" form is split back in loadPicture at the last '@'.
                // Example: "a@b" with network "home" gives "a@b@home", which splits into "a@b" and
                // "home".
                val name = a.username + "@" + (a.networkUrl ?: "")
                val size = AppServices.uiManagerProvider.get().getProfilePictureSize()
                val store = this.mediator.storageProvider.get() as KeyValueStore
                val request = PictureRequest(name, key, store, size)
                synchronized(this.mediator.lock) {
                    val active = this.mediator.activeRequest
                    // A request equal to the active one or to a queued one is dropped, so repeated
                    // calls do not pile up duplicate loads.
                    if (active == null || !active.isSameAs(request)) {
                        for (queued in this.mediator.queue) {
                            if (queued.isSameAs(request)) {
                                return null
                            }
                        }
                        this.mediator.queue.add(request)
                        if (this.mediator.worker == null) {
                            // Start the loader thread on the first queued request
                            val worker = BackgroundWorker(this.mediator)
                            this.mediator.worker = worker
                            worker.start()
                        } else {
                            // A worker already exists, so it is signalled about the new item
                            // instead of a second thread being started.
                            this.mediator.lock.signal()
                        }
                    }
                }
            }
            return null
        }
        return null
    }

    /**
     * Observers run while the callbacks lock is held. A call back into observeEntry on the same
     * thread re-enters the lock, but a call on another thread waits. A null name notifies every
     * pair of every entry.
     */
    fun notifyCallbacks(name: String?) {
        synchronized(this.callbacks) {
            if (name == null) {
                for (it in this.callbacks.values) {
                    if (it == null) {
                        continue
                    }
                    for (p in it) {
                        (p.second as EntryObserver).onEntryChanged(p.first as ConfigEntry<*>)
                    }
                }
            } else {
                val list = this.callbacks.get(name)
                if (list != null) {
                    for (p in list) {
                        (p.second as EntryObserver).onEntryChanged(p.first as ConfigEntry<*>)
                    }
                }
            }
        }
    }

    /**
     * The account is stored as updateAccount stores it (one already stored counts too); then the
     * imported settings replace its own, and its contacts and adhocs are saved with it. The account
     * takes its stored copy's id (a fresh one when the file gave none), which the import's result lists.
     */
    override fun importAccount(account: Account2, settings: app.account3.AccountSettings, contacts: JSONObject?, adhocs: JSONObject?): Boolean {
        // The second check covers updateAccount returning false because the stored copy was
        // already identical.
        if (!updateAccount(account) && !hasAccount(account)) {
            return false
        }
        // The stored copy is looked up again, because updateAccount may have inserted a new object
        // rather than the argument.
        val stored = findAccount(account) ?: return false
        (account as? AccountSession)?.setDeviceUniqueIdentifier(stored.deviceUniqueIdentifier)
        val own = stored.settings
        own.applyJson(settings.toJson())
        own.save()
        stored.saveContacts(contacts)
        stored.saveAdhocs(adhocs)
        return true
    }

    fun hasAccount(a: Account2?): Boolean {
        return findAccount(a) != null
    }

    /**
     * The write is posted for later, so each call queues its own save.
     */
    fun saveAccounts() {
        (AppServices.powerManagerProvider.get() as PlaybackBridge).postNamed(RunnableDispatcher(this, 26), "save accounts")
    }

    /**
     * One toJson object per stored account, in list order.
     */
    fun serializeAccounts(): String {
        val array = JSONArray()
        synchronized(this.stored) {
            var i = 0
            while (i < this.stored.size) {
                val a = this.stored.get(i)
                array.put(a.toJson())
                i++
            }
        }
        return array.toString()
    }

    /**
     * A linear scan by device id, not the sorted lookup, because the list is ordered by other
     * fields.
     */
    override fun get(name: String?): Account2? {
        if (d_2.isNullOrEmpty(name)) {
            return null
        }
        synchronized(this.stored) {
            var i = 0
            while (i < this.stored.size) {
                val a = this.stored.get(i)
                if (a.matchesDeviceUniqueIdentifier(name)) {
                    return a
                }
                i++
            }
            return null
        }
    }

    /**
     * Reads the size without the lock, so a concurrent change may make the count momentarily
     * stale.
     */
    override fun getCount(): Int = this.stored.size

    /**
     * Falls back to the unstored current object itself, unlike getEffectiveAccount's flag check.
     */
    override fun getCurrent(): Account2 {
        val a = this.currentAccount
        val s = findAccount(a)
        return (if (s != null) s else a)
    }

    fun historySizeEntry2(): ConfigEntry<Int> {
        return HistorySizePreference(this, this.getEffectiveAccount(), 2)
    }

    /**
     * The contact repository object is compared by identity before and after the copy. When it is
     * unchanged, the method returns early without calling the listener.
     */
    override fun setCurrent(a: Account2) {
        synchronized(this.stored) {
            val prev: GroupState = this.currentAccount.contactRepository
            this.currentAccount.copyFrom(a)
            val next: GroupState = this.currentAccount.contactRepository
            if (prev === next) {
                return
            }

            // Stops syncing the old repository, clears the blocklist, then starts syncing the new
            // one, all under the stored lock.
            prev.setSyncing(false)
            (blocklistProvider.get() as ContactBlocklist).reset()
            next.setSyncing(true)
        }

        val listener = this.listener
        if (listener != null) {
            // Called outside the lock with the effective account, which may differ from the
            // argument when the argument is not stored.
            listener.onItemChanged(this, this.getEffectiveAccount())
        }
    }

    // ---- what deleting an account's files clears (DispatchRunnable kind 12) ----

    /** What one store keeps for an account, deleted by the account's network and username. */
    fun interface AccountData {
        /**
         * Implemented by the providers below; each one deletes one kind of data for a network and
         * username.
         */
        fun removeAccount(network: String?, username: String?)
    }

    /** The key-value store that keeps the accounts' data. */
    @Suppress("UNCHECKED_CAST")
    val keyValueStore: Provider2<KeyValueStore>
        get() = storageProvider as Provider2<KeyValueStore>

    /** The engine that makes the accounts' storage keys. */
    val crypto: CryptoEngine
        get() = cryptoProvider

    /** The account's recent conversations and their images. */
    val historyStore: Provider2<AccountData> = Provider2 {
        // Each get() builds a new AccountData. Note that deleteAccountData takes username first
        // and network second.
        AccountData { network, username ->
            (AppServices.recentsProvider.get() as recentsapi.Recents).deleteAccountData(username, network)
        }
    }

    /** The account's contact list and conversations, as the account saves them. */
    val contactRepository: Provider2<AccountData> = Provider2 {
        // Removes one key per suffix; a suffix whose key cannot be built is skipped.
        AccountData { network, username ->
            for (suffix in arrayOf("contacts", "adhocs")) {
                AccountSession.buildCacheKey(username, network, suffix, cryptoProvider)?.let { keyValueStore.get().remove(it) }
            }
        }
    }

    /**
     * The account's crosslinked pictures, every entry named with its icon prefix; the same store
     * keeps the account's links to them, so [userLinkStore] is this store too.
     */
    val photoStore: Provider2<AccountData> = Provider2 {
        // Every stored name listed under the account's icon prefix is deleted. A null prefix or a
        // null listing deletes nothing.
        AccountData { network, username ->
            val store = keyValueStore.get()
            val prefix = app.account.CrossLinkIconSync(cryptoProvider, store).buildIconName(username, network)
            if (prefix != null) {
                store.listNames(prefix)?.forEach { store.deleteEntry(it) }
            }
        }
    }

    val userLinkStore: Provider2<AccountData>
        get() = photoStore

    /**
     * A copy taken under the lock, so callers can iterate it while the list changes.
     */
    override val accounts: Array<Account2>
        get() = synchronized(this.stored) { this.stored.toTypedArray<Account2>() }

    /**
     * Only posts the file deletion; the account stays in the list unless the caller also removes
     * it.
     */
    override fun remove(a: Account2) {
        val username = a.username
        val network = a.networkUrl
        (AppServices.powerManagerProvider.get() as PlaybackBridge)
            .postNamed(DispatchRunnable(this, network, 12, username), "delete account files")
    }

    fun historySizeEntry0(): ConfigEntry<Int> {
        return HistorySizePreference(this, this.getEffectiveAccount(), 0)
    }

    /**
     * A parse failure logs and returns with the previous list untouched. A missing or empty string
     * clears the list instead.
     */
    override fun load() {
        var array: JSONArray? = null
        val jsonString = (storageProvider.get() as KeyValueStore).getString("accounts")
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                array = JSONArray(jsonString)
            } catch (ex: JSONException) {
                AppServices.logger.error("Error parsing accounts: " + ex)
                return
            }
        }
        // Set when a legacy field was migrated or a device id was assigned, so the rewritten form
        // is saved.
        var dirty = false
        synchronized(this.stored) {
            val it = this.stored.iterator()
            while (it.hasNext()) {
                val a = it.next()
                a.listener = null
            }
            this.stored.clear()
            if (array != null) {
                var i = 0
                while (i < array.length()) {
                    var upd = false
                    val obj = array.optJSONObject(i)
                    // Migrate the legacy "history" flag to "historyRetention"
                    if (obj.has("history")) {
                        upd = true
                        val legacy: Boolean = obj.optBoolean("history", true)
                        obj.remove("history")
                        if (!obj.has("historyRetention")) {
                            // Example: {"history":false} becomes {"historyRetention":0}, and a
                            // true or non-boolean value gives -2. An existing historyRetention is
                            // kept.
                            val retention = (if (legacy) -2 else 0)
                            obj.put("historyRetention", retention)
                        }
                    }

                    dirty = dirty or upd
                    val a = ServerAccount(
                        scope,
                        factory,
                        cryptoProvider,
                        storageProvider.get() as KeyValueStore,
                        this,
                        settingsProvider.get() as CustomizationProvider,
                        accountSettingsProvider.get() as AccountSettingsProvider,
                        contactRepositoryProvider.get() as ContactRepositoryProvider
                    )
                    // Objects that parseJson rejects are dropped silently and are not saved back.
                    if (a.parseJson(obj)) {
                        a.listener = OverlayUpdateListener(this, 0)
                        var hasPic = false
                        val key = a.getPictureKey()
                        if (key != null) {
                            // hasPicture reflects whether the picture key exists right now, not
                            // what the JSON said.
                            hasPic = (AppServices.storageProvider.get() as KeyValueStore).exists(key)
                        }
                        a.hasPicture = hasPic
                        // Every lookup here binary-searches with AccountSession.getSharedBuffer(), so
                        // accounts must only ever be inserted through addSorted.
                        ParseUtils.addSorted(
                            AccountSession.getSharedBuffer(),
                            a,
                            this.stored
                        )
                    }
                    i++
                }
            }
            // Runs under the stored lock; generateDeviceId re-enters it through isUniqueId.
            for (i in 0..<this.stored.size) {
                val a = this.stored.get(i) as AccountSession
                if (a.deviceUniqueIdentifier == null) {
                    a.setDeviceUniqueIdentifier(generateDeviceId())
                    dirty = true
                }
            }
        }
        if (dirty) {
            saveAccounts()
        }
        // A new process has no current account yet: the first stored one becomes it.
        if (findAccount(this.currentAccount) == null) {
            // Runs after the lock is released, so setCurrent can take it and call the listener.
            firstAccount()?.let { setCurrent(it) }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    override fun handleEvents(listener: ItemEventListener) {
        this.listener = listener
    }

    /**
     * Returns the lowest account in sort order, or null when the list is empty.
     */
    fun firstAccount(): Account2? {
        synchronized(this.stored) {
            if (!this.stored.isEmpty()) {
                return this.stored.get(0)
            }
        }
        return null
    }

    fun createBetaSsoAccount(): Account2? {
        val a = createAccount(null, null, null, null, null, AccountKind.Sso)
        val p = (settingsProvider.get() as CustomizationProvider).emptyCustomization
        val session = a as AccountSession
        session.server = p
        session.serversConfig = ""
        session.setSsoUrl("https://auth.beta.customer.example/wpf")
        session.setSloUrl("https://auth.beta.customer.example/wpf/logout")
        return a
    }

    /**
     * A match needs SSO type, not hidden, the same server object by identity and the same network.
     * The argument is dereferenced only once an SSO, non-hidden account is reached.
     */
    fun findSsoAccount(a: Account2?): Account2? {
        synchronized(this.stored) {
            for (o in this.stored) {
                if (o.getTokenType() == AccountKind.Sso && !o.isHidden() && a!!.getServer() === o.getServer() &&
                    o.hasSameNetwork(a)
                ) {
                    return o
                }
            }
            return null
        }
    }

    fun historySizeEntry5(): ConfigEntry<Int> {
        return HistorySizePreference(this, this.getEffectiveAccount(), 5)
    }

    /**
     * Named "ProtectHistory" with index 0; historyRetentionEntry combines it with the account's
     * own history entry.
     */
    fun protectHistoryEntry(): ConfigEntry<Boolean> {
        return BooleanPreference("ProtectHistory", this, this.getEffectiveAccount(), 0)
    }

    val defaults: KeyValueSource?
        get() = this.defaultSettings

    fun createProductionSsoAccount(): Account2? {
        val a = createAccount(null, null, null, null, null, AccountKind.Sso)
        val p = (settingsProvider.get() as CustomizationProvider).emptyCustomization
        val session = a as AccountSession
        session.server = p
        session.serversConfig = ""
        session.setSsoUrl("https://auth.customer.example/wpf")
        session.setSloUrl("https://auth.customer.example/wpf/logout")
        return a
    }

    /**
     * The default's runtime type picks the JSON reader. The stored value is used only when the key
     * exists. Example: settings {"x":"7"} and default 5 give 7, because optInt coerces numeric
     * strings. A null default or another type gives null.
     */
    fun getSetting(name: String?, `value`: Any?): Any? {
        if (`value` is Boolean) {
            val b1 = if (`value` !== null) `value` as Boolean? else false
            val settings: JSONObject? = this.settings
            val result: Any
            if (settings != null && settings.has(name)) {
                result = settings.optBoolean(name, b1!!)
            } else {
                result = b1!!
            }
            return result
        } else if (`value` is Int) {
            val i1 = if (`value` !== null) `value` as Int? else 0
            val settings: JSONObject? = this.settings
            return (if (settings != null && settings.has(name)) settings.optInt(
                name,
                i1!!
            ) else i1!!)
        } else if (`value` is String) {
            val s1 = `value` as String?
            val settings: JSONObject? = this.settings
            return (if (settings != null && settings.has(name)) settings.optString(
                name,
                s1 ?: ""
            ) else s1 ?: "")
        } else {
            return null
        }
    }

    /**
     * Compares against the stored copy of the current account. Example: stored timestamp 10 with a
     * picture gives false for 10 and true for 12, and any timestamp of 2 or less gives false.
     */
    fun isPictureOutdated(l: Long): Boolean {
        if (l <= 2L) {
            return false
        }
        val c = findAccount(currentAccount)
        if (c == null) {
            return false
        }
        return l > 2L && (!c.hasPicture || c.pictureTimestamp != l)
    }

    /**
     * Returns an unstored session. The customization comes from
     * AppServices.customizationsProvider, while the session's other dependencies come from the
     * constructor's providers.
     */
    override fun createAccount(
        username: String?, password: String?, networkUrl: String?, token: String?,
        provider: String?, authType: AccountKind
    ): Account2 {
        val p = (AppServices.customizationsProvider.get() as CustomizationProvider).emptyCustomization
        val a =
            AccountSession(
                this@AccountManager2.scope,
                this.factory,
                this.cryptoProvider,
                storageProvider.get() as KeyValueStore,
                this,
                settingsProvider.get() as CustomizationProvider,
                accountSettingsProvider.get() as AccountSettingsProvider,
                contactRepositoryProvider.get() as ContactRepositoryProvider,
                username,
                password,
                networkUrl,
                p
            )
        a.setToken(token ?: "")
        a.setSsoProvider(provider ?: "")
        // Null values are stored as "", and useAuthTokens follows d_2.p on the raw token.
        a.useAuthTokens = !d_2.isNullOrEmpty(token)
        a.tokenType = authType
        return a
    }

    fun loadPicture(source: Any?, index: Int, name: String?, listener: AccountListener?) {
        // The name must be non-null. Without an '@' the call does nothing.
        val delim = name!!.lastIndexOf('@')
        if (delim < 0) {
            return
        }
        val username = name.substring(0, delim)
        // Holds the network half, matching the networkUrl slot of the probe below.
        val len = name.substring(delim + 1)
        synchronized(this.stored) {
            val c = ParseUtils.findSorted(
                AccountSession.getSharedBuffer(),
                AccountSession(
                    this@AccountManager2.scope,
                    this.factory,
                    this.cryptoProvider,
                    storageProvider.get() as KeyValueStore,
                    this,
                    settingsProvider.get() as CustomizationProvider,
                    accountSettingsProvider.get() as AccountSettingsProvider,
                    contactRepositoryProvider.get() as ContactRepositoryProvider,
                    username,
                    null,
                    len,
                    Disabled.INSTANCE
                ),
                this.stored
            ) as ServerAccount?
            if (c == null) {
                return
            }
            // Any previous pending request is cleared before the new listener replaces it.
            synchronized(c.lock) {
                c.clearPendingRequest()
                c.pendingRequest = listener
                if (listener != null) {
                    listener.next
                }
            }
        }
        // Reached only when a stored account matched, so unmatched names notify nothing.
        notifyChanged()
    }

    /**
     * The object is kept as given, not copied, and every registered observer is notified.
     */
    override fun restore(obj: JSONObject?) {
        this.settings = obj
        notifyCallbacks(null)
    }

    /**
     * Adds the pair even when it is already present, then commits outside the lock. Each commit is
     * balanced by one restore in unobserveEntry or putEntry.
     */
    override fun observeEntry(l1: ResettableEntry<*>?, k1: EntryObserver?) {
        synchronized(this.callbacks) {
            var list: MutableList<Pair<Any?, Any?>>? = this.callbacks.get(l1!!.name)
            if (list == null) {
                list = java.util.ArrayList<Pair<Any?, Any?>>()
                this.callbacks.put(l1.name, list)
            }
            list.add(Pair<Any?, Any?>(l1, k1))
        }
        l1!!.commit()
    }

    /**
     * The probe session carries only username and home, so the match relies on the comparator
     * using those fields.
     */
    override fun get(username: String?, home: String?): Account2? {
        if (d_2.isNullOrEmpty(username)) {
            return null
        }
        return findAccount(
            AccountSession(
                this@AccountManager2.scope,
                this.factory,
                this.cryptoProvider,
                storageProvider.get() as KeyValueStore,
                this,
                settingsProvider.get() as CustomizationProvider,
                accountSettingsProvider.get() as AccountSettingsProvider,
                contactRepositoryProvider.get() as ContactRepositoryProvider,
                username,
                null,
                home,
                Disabled.INSTANCE
            )
        )
    }
    // ** app.account3.AccountManager2: the names that the callers use, on the members above ** //

    override val active: Account2 get() = getCurrent()
    /**
     * Generates a new id on every read.
     */
    override val defaultName: String get() = generateDeviceId()
    override val storage: KeyValueSource get() = defaultSettings ?: (storageProvider.get() as KeyValueSource)

    override fun findOrCreateSso(ssoAccount: Account2): Account2? = findSsoAccount(ssoAccount) ?: createSsoAccount(ssoAccount.networkUrl)
    override fun containsAccount(account: Account2?): Boolean = hasAccount(account)
    /**
     * Creates a new unstored SSO account rather than looking one up.
     */
    override fun getByNetwork(networkUrl: String?): Account2 = createSsoAccount(networkUrl)!!
    override fun createDefault(): Account2 = createSession()!!
    override fun reloadAll() = load()
    /**
     * After a change it returns the stored copy; otherwise it returns the stored match of the
     * argument, or null.
     */
    override fun replace(account: Account2?): Account2? = if (account != null && updateAccount(account)) findAccount(account) else getAccount(account)
    /**
     * The hasAccount check matters: when neither account is stored, both lookups are null and the
     * identity test alone would be true.
     */
    override fun isActive(account: Account2): Boolean = findAccount(account) === findAccount(currentAccount) && hasAccount(account)
    override fun getFirst(): Account2 = firstAccount() ?: getCurrent()
    override fun remove(account: Account2, removeFiles: Boolean): Boolean = removeAccount(account, removeFiles)
    override fun create(username: String?, password: String?, networkUrl: String?, customization: AccountDomains): Account2 =
        createSessionFor(username, password, networkUrl, customization)!!
    override fun isStale(ts: Long): Boolean = isPictureOutdated(ts)
    override fun clear() = removeAllAccounts()
    override fun getFallback(): Account2? = getSelectedAccount()
    override fun saveAll() = saveAccounts()
    /**
     * Applies the profile as a side effect, and returns applyProfile's result for the current
     * account.
     */
    override fun hasProfile(profile: Profile?): Boolean = applyProfile(profile)
    override fun findSso(ssoAccount: Account2): Account2? = findSsoAccount(ssoAccount)
    /**
     * May queue a picture load; its result is the pending listener or null.
     */
    override fun listenerFor(account: Account2?): AccountListener? = requestPicture(account)
    override fun getLast(): Account2? = synchronized(this.stored) { this.stored.lastOrNull() }
    override fun getPrimary(): Account2 = getEffectiveAccount()
    override fun isAnyLoaded(): Boolean = hasActiveAccount()
    override val firstActive: Account2? get() = synchronized(this.stored) { this.stored.firstOrNull { it.isActive() } }
    /**
     * updateAccount's result is ignored. The stored copy is returned, or null when nothing was
     * stored, for example without credentials.
     */
    override fun addAccount(account: Account2): Account2? {
        updateAccount(account)
        return findAccount(account)
    }
    /** Whether the current account is ready to sign in, read at each getValue. */
    override fun accountReady(): androidx.lifecycle.LiveData<Boolean> = object : androidx.lifecycle.LiveData<Boolean>() {
        // Computed on every read; no value is ever set, so only direct getValue calls see changes.
        override fun getValue(): Boolean = getCurrent().isReady()
    }
    override fun nameEntry(): ConfigEntry<String> = channelNameEntry()
    override fun flagEntry(): ConfigEntry<Boolean> = accountFlagEntry()
    override fun enabledEntry(): ConfigEntry<Boolean> = protectHistoryEntry()
    override fun pendingEntry(): ConfigEntry<Int> = historyRetentionEntry()
    override fun indexEntry(): ConfigEntry<Int> = historyVoiceEntry()
    override fun sizeEntry(): ConfigEntry<Int> = historySizeEntry0()
    override fun countEntry(): ConfigEntry<Int> = historySizeEntry1()
    override fun maxCountEntry(): ConfigEntry<Int> = historySizeEntry2()
    override fun totalEntry(): ConfigEntry<Int> = historySizeEntry3()
    override fun statusEntry(): ConfigEntry<Int> = historySizeEntry4()
    override fun versionEntry(): ConfigEntry<Int> = historySizeEntry5()
    override fun pinnedMessagesLimit(): PinnedMessagesLimitPreference = PinnedMessagesLimitPreference(this, getEffectiveAccount())
    @Suppress("UNCHECKED_CAST")
    override fun <T> getEntryValue(entryName: String, defaultValue: T): T? = getSetting(entryName, defaultValue) as T?
    override fun removeEntry(entryName: String) {
        // Observers of the name are notified even when settings is null or the key was absent.
        settings?.remove(entryName)
        notifyEntryChanged(entryName)
    }
    /**
     * text must be "username@network", the form requestPicture builds.
     */
    override fun onContactImage(source: Any?, code: Int, text: String?, image: AccountListener) = loadPicture(source, code, text, image)
    override fun onContactPicked(source: Any?, code: Int, text: String?) = pickContact(source, code, text)
}
