package app.account3

import app.dispatch2.ConfigEntry
import app.profile.Profile
import app.ui.AccountDomains
import org.json.JSONException
import org.json.JSONObject

interface AccountManager2: AccountStorage {
	val active: Account2
	val defaultName: String
	/**
	 * Read again by the account flows on every allowed event.
	 */
	val accounts: Array<Account2>

	fun findOrCreateSso(ssoAccount: Account2): Account2?
	fun containsAccount(account: Account2?): Boolean
	fun getByNetwork(networkUrl: String?): Account2
	/** The SSO account that signs in at the given network. */
	fun getSsoProtocol(networkUrl: String?): Account2 = getByNetwork(networkUrl)
	fun createDefault(): Account2
	fun reloadAll()
	fun restore(json: JSONObject?)
	/**
	 * Accepts null and may return null.
	 */
	fun replace(account: Account2?): Account2?
	fun get(deviceUniqueIdentifier: String?): Account2?
	fun isActive(account: Account2): Boolean
	fun getFirst(): Account2
	/**
	 * A call remove(account) binds to this overload, not the one below, so the default removeFiles
	 * = true does not apply to such calls.
	 */
	fun remove(account: Account2)
	fun load()

	// Removes the account's files too unless told otherwise
	fun remove(account: Account2, removeFiles: Boolean = true): Boolean
	fun create(
		username: String?,
		password: String?,
		networkUrl: String?,
		customization: AccountDomains,
	): Account2

	fun createAccount(
		username: String?,
		password: String?,
		networkUrl: String?,
		token: String?,
		provider: String?,
		authType: DialogRequest,
	): Account2

	fun pendingEntry(): ConfigEntry<Int>
	/** The history retention in hours (HistoryRetention, see pendingEntry): 0 keeps none, -1 and -2 keep all. */
	fun historyHours(): ConfigEntry<Int> = pendingEntry()
	/** How many messages the current account may pin; 0 turns pinning off. */
	fun pinnedMessagesLimit(): account.PinnedMessagesLimitPreference
	fun isStale(ts: Long): Boolean
	fun clear()
	fun handleEvents(events: ActionRunnable)
	fun getFallback(): Account2?
	fun saveAll()
	fun setCurrent(account: Account2)
	fun hasProfile(profile: Profile?): Boolean
	/**
	 * Both keys are nullable, and the result is null when nothing matches.
	 */
	fun get(username: String?, networkUrl: String?): Account2?
	fun indexEntry(): ConfigEntry<Int>
	fun getCount(): Int
	fun findSso(ssoAccount: Account2): Account2?
	fun listenerFor(account: Account2?): AccountListener?
	fun getLast(): Account2?
	fun nameEntry(): ConfigEntry<String>
	fun totalEntry(): ConfigEntry<Int>
	fun fromJsonString(json: String?): Account2?
	fun getPrimary(): Account2

	/**
	 * Throws JSONException, whereas fromJsonString returns a nullable result.
	 */
	@Throws(JSONException::class)
	fun fromJson(json: JSONObject?): Account2?
	fun isAnyLoaded(): Boolean
	fun sizeEntry(): ConfigEntry<Int>
	fun flagEntry(): ConfigEntry<Boolean>
	fun statusEntry(): ConfigEntry<Int>
	fun versionEntry(): ConfigEntry<Int>
	fun enabledEntry(): ConfigEntry<Boolean>
	fun maxCountEntry(): ConfigEntry<Int>
	fun countEntry(): ConfigEntry<Int>
	/**
	 * Never null by type. CurrentAccountSupplier still hides it when it is not usable.
	 */
	fun getCurrent(): Account2
	/** The first stored account that is marked as signed in now (see Account2.setActive); null when none is. */
	val firstActive: Account2?
	/** Stores a new account and returns the stored entry; null when it could not be stored. */
	fun addAccount(account: Account2): Account2?
	fun add(account: Account2) {
		addAccount(account)
	}
	/** Whether the current account is loaded and ready to sign in, as it changes. */
	fun accountReady(): androidx.lifecycle.LiveData<Boolean>
	/** The stored account that matches the given one, or null. */
	fun findAccount(a: Account2?): Account2?
	/** The stored account that a creation flow made for the given one, or null (see [findAccount]). */
	fun findCreated(a: Account2?): Account2? = findAccount(a)
	fun find(a: Account2?): Account2? = findAccount(a)
	/** Writes the accounts back to storage after one of them changed (see [saveAll]). */
	fun update() = saveAll()
	/** The stored account that matches the account in [json] (as Account2.toJson writes it), or null. */
	fun findAccount(json: String?): Account2? = findAccount(fromJsonString(json))
	/** The stored account that an account's JSON names (see Account2.toJson), or, when none is stored, the account that the JSON holds. */
	fun getAccount(json: String?): Account2? = findAccount(json) ?: fromJsonString(json)
	/**
	 * Stores an imported account with the settings, contacts and adhocs that came with it; false
	 * when it could not be stored.
	 */
	fun importAccount(account: Account2, settings: AccountSettings, contacts: JSONObject?, adhocs: JSONObject?): Boolean
	/** False when the account isn't stored; delete also removes its stored data. */
	fun removeAccount(a: Account2?, delete: Boolean): Boolean
	/** Makes the account the current one; the sign-in flows' name for [setCurrent]. */
	fun select(account: Account2) = setCurrent(account)
	/** A new, empty account each call; the screens' name for [createDefault]. */
	fun newAccount(): Account2 = createDefault()
	/** The first stored account that device management set up, or null when there is none. */
	fun findMdmAccount(): Account2? = accounts.firstOrNull { it.isMdmAccount() }
	/** The channel that the account last chose, which the app opens as its default contact. */
	val defaultContactEntry: ConfigEntry<String> get() = nameEntry()
	/** Whether the event's account is the current one; null never is. */
	fun isSameAccount(account: Account2?): Boolean = account != null && isActive(account)
	/** Whether the current account is offline, as a state read once per event. */
	fun isDisconnected(): kotlinx.coroutines.flow.StateFlow<Boolean> = kotlinx.coroutines.flow.MutableStateFlow(!getCurrent().isOnline)
	/** Android's accessibility switch (TalkBack and the like), read from the system settings at each getValue: 1 on, 0 off. */
	fun getTalkBack(): androidx.lifecycle.LiveData<Int> = object : androidx.lifecycle.LiveData<Int>() {
		override fun getValue(): Int {
			val context = app.ui.AppServices.appContext ?: return 0
			return android.provider.Settings.Secure.getInt(context.contentResolver, android.provider.Settings.Secure.ACCESSIBILITY_ENABLED, 0)
		}
	}
}
