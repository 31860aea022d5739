/*
 * Holds one sign-in account's state: credentials, SSO and SLO endpoints, token type, status,
 * network host, server customization, key pair and trial data, all exposed through Account2. The
 * copy methods (clone, withUsername, withPassword, withNetworkUrl, copyWithToken) each build a new
 * instance through the copying constructor, which runs copyFrom, and then change one or two fields
 * on the copy. cacheKey comes from the username and network host through buildAccountKey and is
 * rebuilt whenever either changes. The same derivation, plus a suffix, keys the "adhocs" and
 * "contacts" JSON text kept in the KeyValueStore. toJson writes the state out, and most Account2
 * members near the end forward to the older getters and setters.
 */
package account

import androidx.compose.material.TextJoins
import app.account.NameComparator
import app.account.WorkNetworkUser
import app.account3.Account2
import app.account3.AccountSettings
import app.account3.AccountSettingsProvider
import app.account3.AuthType
import app.clock.Comparator2
import app.clock.TimeSource
import app.compose.ComposeHelpers
import app.contacts.Contact
import app.contacts.ContactRepository
import app.contacts.ContactRepositoryProvider
import app.core3.Disabled
import app.core3.ParseUtils
import app.crypto.CryptoEngine
import app.crypto.CryptoKeys
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.profile.Profile
import app.ui.AccountDomains
import app.ui.Address2
import app.ui.CustomizationProvider
import app.ui.KeyValueStore
import io.valnetra.d_2
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * copyFrom, matchesAccount and matchesServerOf cast any other Account2 to AccountSession, so
 * another implementation makes them throw ClassCastException; equalsAccount returns false for it
 * instead.
 */
open class AccountSession : Account2 {

    /**
     * Supplies two clocks. currentTimeMillis feeds createdAt and the key pair age, and
     * elapsedRealtime feeds trial timing, so a value from one must never be compared with the
     * other.
     */
    @JvmField
    val clock: TimeSource
    /**
     * Read for the sync-cache flag in getLoginFlags and for the overlay and emergency-channel
     * entries.
     */
    @JvmField
    val featureFlags: ConfigStore
    /**
     * Turns the username and host text into cacheKey and the storage keys, and makes new key pairs
     * in refreshKeyPair.
     */
    @JvmField
    val encryptor: CryptoEngine
    /**
     * Holds this account's adhocs and contacts JSON text under keys from buildCacheKey.
     */
    @JvmField
    val store: KeyValueStore
    /**
     * Used by isCurrent for an identity check against getCurrent, and handed to each
     * AccountConfigEntry.
     */
    @JvmField
    val config: AccountManager2
    /**
     * Asked for this account's AccountSettings on every call; nothing here caches the result.
     */
    @JvmField
    val accountRepository: AccountSettingsProvider
    /**
     * Gives this account's ContactRepository, which toJson reads for the login response and
     * messageCount reads for unread counts.
     */
    @JvmField
    val sessionStore: ContactRepositoryProvider
    @JvmField
    val accountFactory: CustomizationProvider

    /**
     * Trimmed when set through setUsername or the credential constructor, but copyFrom copies it
     * unchanged. Any change must go with a cacheKey rebuild.
     */
    final override var username = ""
        @JvmName("putUsername") protected set
    final override var password = ""
        @JvmName("putPassword") protected set
    final override var token = ""
        @JvmName("putToken") protected set
    /**
     * Copies made by copyFrom share this object, and equalsAccount compares it by identity.
     */
    @JvmField
    var keyPair: CryptoKeys? = null
    /**
     * Wall-clock milliseconds when the pair was made. 0 means none, and toJson then leaves the
     * pair out.
     */
    @JvmField
    var keyPairTimestamp: Long = 0

    /**
     * Starts as "" and reset puts "" back. Only copyFrom can make it null, and equalsAccount
     * treats null and "" as equal.
     */
    @JvmField
    var ssoProvider: String? = ""
    @JvmField
    var ssoUrl: String? = null
    @JvmField
    var sloUrl: String? = null
    @JvmField
    var sloRequired = false

    /**
     * Only AuthType.Sso turns on the SSO paths: getSsoLoginUrl, getSloLoginUrl, ssoToken and the
     * "SSO" name in toString.
     */
    @JvmField
    var tokenType = AuthType.Seldezo
    @JvmField
    var useAuthTokens = false

    @JvmField
    var customStatus = ""
    /**
     * setStatus keeps this at 2 or 3, while copyFrom copies whatever the source holds.
     */
    final override var status = 2
        protected set
    @JvmField
    var solo = false

    /**
     * Holds the host from ParseUtils.extractHost, not the full URL, when set through the
     * credential constructor or withNetworkUrl.
     */
    final override var networkUrl = ""
        protected set
    @JvmField
    var serversConfig: String? = null
    /**
     * Each constructor and reset set this to Disabled.INSTANCE. setServerAndConfig can store null,
     * and customization maps that back to Disabled.INSTANCE.
     */
    @JvmField
    var server: AccountDomains?

    final override val profile: WorkNetworkUser
    @JvmField
    var profileLoaded = false

    @JvmField
    var deviceUniqueIdentifier: String? = null

    @JvmField
    var mdmAccount = false

    @JvmField
    var trialNetwork = false
    /**
     * Days left as of trialNetworkDaysLeftStartTime. That start time must be an elapsedRealtime
     * value for getTrialNetworkDaysRemaining to give sensible counts.
     */
    @JvmField
    var trialNetworkDaysLeft = 0
    @JvmField
    var trialNetworkDaysLeftStartTime: Long = 0

    /**
     * copyFrom stores a duplicate here, so copies never share one trial account object, while
     * linkTo stores the given object itself.
     */
    @JvmField
    var trialAccount: Account2? = null
    /**
     * The elapsedRealtime reading taken by markTrialStarted; it stays 0 until that runs.
     */
    @JvmField
    var trialAccountStartTime: Long = 0

    /**
     * The account id, equal to buildAccountKey(username, networkUrl) unless setId replaced it.
     * setUsername, copyFrom and reset rebuild it and drop such a replacement.
     */
    @JvmField
    var cacheKey = ""

    /**
     * Assigned by reference, so copies made through copyFrom share the same list object.
     */
    @JvmField
    var contactList: List<Address2>? = null

    /**
     * While true, refreshKeyPair replaces even a fresh pair. forceKeyRefresh sets it, neither
     * reset nor copyFrom touches it, and only setLocked(false) clears it.
     */
    @JvmField
    var keyPairLocked = false

    /**
     * Builds a blank account with empty credentials. cacheKey is "" because buildAccountKey
     * returns "" for an empty username. The credential constructor delegates here.
     */
    constructor(
        clock: TimeSource,
        featureFlags: ConfigStore,
        encryptor: CryptoEngine,
        store: KeyValueStore,
        config: AccountManager2,
        accountFactory: CustomizationProvider,
        accountRepository: AccountSettingsProvider,
        sessionStore: ContactRepositoryProvider
    ) {
        this.clock = clock
        this.featureFlags = featureFlags
        this.encryptor = encryptor
        this.store = store
        this.config = config
        this.accountFactory = accountFactory
        this.accountRepository = accountRepository
        this.sessionStore = sessionStore
        username = ""
        cacheKey = buildAccountKey("", "", encryptor)
        server = Disabled.INSTANCE
        profile = WorkNetworkUser()
        // The createdAt initializer (0L) runs before this body, so this wall-clock reading is the
        // value that stays.
        createdAt = clock.currentTimeMillis()
    }

    /**
     * The copy constructor behind every copy method. server and profile get fresh values first
     * because copyFrom writes into profile through copyTo. copyFrom then overwrites server and the
     * rest, createdAt included.
     */
    constructor(
        clock: TimeSource,
        featureFlags: ConfigStore,
        encryptor: CryptoEngine,
        store: KeyValueStore,
        config: AccountManager2,
        accountFactory: CustomizationProvider,
        accountRepository: AccountSettingsProvider,
        sessionStore: ContactRepositoryProvider,
        source: AccountSession
    ) {
        this.clock = clock
        this.featureFlags = featureFlags
        this.encryptor = encryptor
        this.store = store
        this.config = config
        this.accountFactory = accountFactory
        this.accountRepository = accountRepository
        this.sessionStore = sessionStore
        server = Disabled.INSTANCE
        profile = WorkNetworkUser()
        copyFrom(source)
    }

    /**
     * Normalizes its input before storing it. The username is trimmed and null becomes "", a null
     * password becomes "", networkUrl is cut down to its host, and cacheKey is rebuilt from the
     * normalized pair. createdAt comes from the delegated constructor.
     */
    constructor(
        timeSource: TimeSource,
        featureFlags: ConfigStore,
        encryptor: CryptoEngine,
        store: KeyValueStore,
        config: AccountManager2,
        accountFactory: CustomizationProvider,
        accountRepository: AccountSettingsProvider,
        sessionStore: ContactRepositoryProvider,
        username: String?,
        password: String?,
        networkUrl: String?,
        server: AccountDomains?
    ) : this(
        timeSource, featureFlags, encryptor, store, config, accountFactory, accountRepository, sessionStore
    ) {
        this.username = trimOrEmpty(username)
        this.password = password ?: ""
        this.networkUrl = ParseUtils.extractHost(networkUrl)
        this.server = server
        cacheKey = buildAccountKey(this.username, this.networkUrl, encryptor)
    }

    companion object {

        /**
         * The cache for getSharedBuffer. It is null until the first call, and setting it to null
         * makes the next call build a new one.
         */
        @JvmField
        var _sharedBuffer: NameComparator? = null

        /**
         * Builds one NameComparator(10) on the first call and returns that same object on every
         * later call.
         */
        @JvmStatic
        fun getSharedBuffer(): Comparator2 {
            val buffer = _sharedBuffer
            if (buffer != null) {
                return buffer
            }
            val created = NameComparator(10)
            _sharedBuffer = created
            return created
        }

        /**
         * Null becomes "", and otherwise outer whitespace and control characters are cut, so "
         * bob\t" gives "bob".
         */
        @JvmStatic
        fun trimOrEmpty(s: String?): String {
            if (s == null) return ""
            // Same trimming rule as java.lang.String.trim()
            return s.trim { it <= ' ' }
        }

        /**
         * Returns null for a null or empty username. Otherwise it appends "." and the suffix to
         * the account key, so key K with "contacts" gives "K.contacts", and a null suffix adds the
         * text "null".
         */
        @JvmStatic
        fun buildCacheKey(
            username: String?,
            serverUrl: String?,
            suffix: String?,
            encryptor: CryptoEngine
        ): String? {
            return if (d_2.isNullOrEmpty(username))
                null
            else buildAccountKey(username, serverUrl, encryptor).toString() + "." + suffix
        }

        /**
         * An empty username returns "" without calling the encryptor. Otherwise the d_2.B form of
         * the username, followed by a newline and the d_2.B form of the server when that is
         * non-empty, goes to encryptor.encrypt, so the same user on two servers gets different
         * input.
         */
        @JvmStatic
        fun buildAccountKey(username: String?, serverUrl: String?, encryptor: CryptoEngine): String {
            if (d_2.isNullOrEmpty(username)) return ""
            var s = d_2.B(username ?: "")
            if (!d_2.isNullOrEmpty(serverUrl)) {
                s = ComposeHelpers.builderTwo(s, "\n").append(d_2.B(serverUrl)).toString()
            }
            return encryptor.encrypt(s)
        }

        /**
         * Unlike buildAccountKey, this gives readable text and uses only the host. The username
         * and host are joined by "@" when the host is non-empty; otherwise the result is just the
         * username, with null read as "".
         */
        @JvmStatic
        fun buildNetworkKey(username: String?, networkUrl: String?): String {
            var s = username ?: ""
            val s2 = ParseUtils.extractHost(networkUrl)
            if (!d_2.isNullOrEmpty(s2)) {
                s = TextJoins.join(s, "@", s2)
            }
            return s
        }

        /** The account as the sign-in log names it: the username and the network's host. */
        @JvmStatic
        fun formatAccountName(username: String?, networkUrl: String?): String = buildNetworkKey(username, networkUrl)
    }

    /**
     * Use this rather than assigning username, so that cacheKey stays in step with it.
     */
    fun setUsername(value: String?) {
        username = trimOrEmpty(value)
        cacheKey = buildAccountKey(username, networkUrl, encryptor)
    }

    /**
     * A null password is stored as "", which hasPassword then reports as absent.
     */
    override fun setPassword(value: String?) {
        password = value ?: ""
    }

    final override fun hasPassword(): Boolean {
        return !d_2.isNullOrEmpty(password)
    }

    override fun storage(): KeyValueStore = store

    override fun copy(): Account2 = duplicate()

    open fun setToken(value: String?) {
        token = value ?: ""
    }

    open fun setSsoProvider(value: String?) {
        ssoProvider = value ?: ""
    }

    override fun getSsoProvider(): String? = ssoProvider

    override fun setSsoUrl(value: String?) {
        ssoUrl = d_2.w(value) as String?
    }

    override fun getSsoUrl(): String? = ssoUrl

    open fun setSloUrl(value: String?) {
        sloUrl = d_2.w(value) as String?
    }

    open fun getSloUrl(): String? = sloUrl

    fun setSloRequired(value: Boolean) {
        sloRequired = value
    }

    fun isSloRequired(): Boolean = sloRequired

    open fun getTokenType(): AuthType = tokenType

    open fun setTokenType(value: AuthType) {
        tokenType = value
    }

    fun isNotSso(): Boolean = tokenType !== AuthType.Sso

    open fun isUseAuthTokens(): Boolean = useAuthTokens

    open fun setUseAuthTokens(value: Boolean) {
        useAuthTokens = value
    }

    fun isSolo(): Boolean = solo

    open fun getCustomStatus(): String = customStatus

    /**
     * Flattens the text to one line. Each \n becomes a space first, then each \r is removed, so
     * "a\r\nb" ends as "a b".
     */
    open fun setCustomStatus(value: String?) {
        customStatus = ParseUtils.replaceAll(
            ParseUtils.replaceAll(
                value ?: "", "\n", " "
            ), "\r", ""
        ) ?: ""
    }

    /**
     * Any status other than 2 or 3 is stored as 2, so setStatus(7, true) stores 2 and sets solo to
     * true.
     */
    override fun setStatus(status: Int, solo: Boolean) {
        this.status = if (status != 2 && status != 3) 2 else status
        this.solo = solo
    }

    fun getServersConfig(): String? = serversConfig

    /**
     * Stores both values as given; null is allowed for each.
     */
    open fun setServerAndConfig(server: AccountDomains?, serversConfig: String?) {
        this.server = server
        this.serversConfig = serversConfig
    }

    override fun getServer(): AccountDomains? = server

    open fun isProfileLoaded(): Boolean = profileLoaded

    open fun setProfileLoaded(profileLoaded: Boolean) {
        this.profileLoaded = profileLoaded
    }

    override fun isMdmAccount(): Boolean = mdmAccount

    open fun setMdmAccount(mdmAccount: Boolean) {
        this.mdmAccount = mdmAccount
    }

    fun getTrialNetworkDaysLeft(): Int = trialNetworkDaysLeft

    /**
     * Whole elapsed days are truncated. With 14 days left, a start of 0 and elapsedRealtime at
     * 302,400,000 ms (3.5 days), toDays gives 3 and the result is 11. Nothing clamps the result,
     * so it goes negative once more days pass than were left.
     */
    fun getTrialNetworkDaysRemaining(): Int {
        val loggedDays = TimeUnit.MILLISECONDS.toDays(
            clock.elapsedRealtime() - trialNetworkDaysLeftStartTime
        )
            .toInt()
        return trialNetworkDaysLeft - loggedDays
    }

    fun getTrialNetworkStartTime(): Long = trialNetworkDaysLeftStartTime

    fun isTrialNetwork(): Boolean = trialNetwork

    /**
     * startTime is subtracted from elapsedRealtime later, so callers must take it from that clock.
     */
    open fun setTrialNetworkState(trialNetwork: Boolean, days: Int, startTime: Long) {
        this.trialNetwork = trialNetwork
        trialNetworkDaysLeft = days
        trialNetworkDaysLeftStartTime = startTime
    }

    /**
     * Asks a fresh AccountSettings for this account on every call.
     */
    fun isLoginSupported(): Boolean {
        return accountRepository.forAccount(this).isAvailable()
    }

    /**
     * Compares account identity only. Both or neither account must be configured, the token types
     * must match, and the SSO URL, SLO URL, username and network must match through d_2.b. A null
     * argument acts as an unconfigured Seldezo account with empty fields. Password, token and
     * status are left to equalsAccount.
     */
    fun matchesAccount(a: Account2?): Boolean {
        // A non-null Account2 of another type throws ClassCastException here.
        a as AccountSession?
        val otherConfigured = a != null && a.isServerConfigured()

        val cControlBase = if (a != null) a.getTokenType() else AuthType.Seldezo
        val fUsername = if (a == null) "" else a.username
        val fControlUrl = if (a == null) "" else a.networkUrl
        val fSsoUrl = if (a == null) "" else a.getSsoUrl()
        val fSloUrl = if (a == null) "" else a.getSloUrl()

        // The first test turns true, and the method returns false, whenever exactly one of the two
        // accounts has a server configured.
        return if (!isServerConfigured() == otherConfigured || tokenType !== cControlBase) {
            false
        } else d_2.b(ssoUrl, fSsoUrl) == 0
                && d_2.b(
            sloUrl, fSloUrl
        ) == 0 && matchesUsernameAndNetwork(
            fControlUrl, fUsername
        )
    }

    fun getDeviceUniqueIdentifier(): String? = deviceUniqueIdentifier

    fun setDeviceUniqueIdentifier(deviceUniqueIdentifier: String?) {
        this.deviceUniqueIdentifier = d_2.w(deviceUniqueIdentifier) as String?
    }

    fun getTrialAccount(): Account2? = trialAccount

    open fun setTrialAccount(a: Account2?) {
        trialAccount = a
    }

    fun getTrialAccountStartTime(): Long = trialAccountStartTime

    fun markTrialStarted() {
        trialAccountStartTime = clock.elapsedRealtime()
    }

    fun getContactList(): List<Address2>? = contactList

    fun setContactList(list: List<Address2>?) {
        contactList = list
    }

    /**
     * A null object is stored as "{}", so loadAdhocs then returns an empty object rather than
     * null.
     */
    fun saveAdhocs(obj: JSONObject?) {
        val s = buildCacheKey(username, networkUrl, "adhocs", encryptor)
        val str = obj?.toString() ?: "{}"
        store.putString(s, str)
    }

    /**
     * A missing value becomes "", which the JSONObject constructor rejects, so absent and
     * malformed data both give null.
     */
    fun loadAdhocs(): JSONObject? {
        val s = buildCacheKey(username, networkUrl, "adhocs", encryptor)
        val str = store.getString(s)
        return try {
            JSONObject(str ?: "")
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Works like the adhocs pair under the "contacts" suffix. This text also holds
     * settings.enableSharedDeviceAccounts, which isSharedDeviceAccountsEnabled reads.
     */
    fun saveContacts(obj: JSONObject?) {
        val s = buildCacheKey(username, networkUrl, "contacts", encryptor)
        val str = obj?.toString() ?: "{}"
        store.putString(s, str)
    }

    fun loadContacts(): JSONObject? {
        val s = buildCacheKey(username, networkUrl, "contacts", encryptor)
        val str = store.getString(s)
        return try {
            JSONObject(str ?: "")
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Copies every stored field from another AccountSession, and a null argument resets instead.
     * keyPair and contactList are shared and trialAccount is duplicated. keyPairLocked, active,
     * configured, notificationToken and serverConnection are not copied, and cacheKey is rebuilt
     * rather than copied.
     */
    override fun copyFrom(a: Account2?) {
        if (a == null) {
            reset()
            return
        }
        a as AccountSession
        username = a.username
        password = a.password
        token = a.token
        keyPairTimestamp = a.getKeyPairTimestamp()
        keyPair = a.getKeyPair()
        contactList = a.getContactList()
        ssoProvider = a.getSsoProvider()
        ssoUrl = a.getSsoUrl()
        sloUrl = a.getSloUrl()
        sloRequired = a.isSloRequired()
        tokenType = a.getTokenType()
        useAuthTokens = a.isUseAuthTokens()
        customStatus = a.getCustomStatus()
        status = a.status
        solo = a.isSolo()
        networkUrl = a.networkUrl
        serversConfig = a.getServersConfig()
        server = a.getServer()
        // Writes into this instance's own profile object instead of sharing the source's.
        a.profile.copyTo(profile)
        // The profile goes by the user name, as reading the account from storage sets it.
        profile.name = username
        profileLoaded = a.isProfileLoaded()
        deviceUniqueIdentifier = a.getDeviceUniqueIdentifier()
        mdmAccount = a.isMdmAccount()
        trialNetwork = a.isTrialNetwork()
        trialNetworkDaysLeft = a.getTrialNetworkDaysLeft()
        trialNetworkDaysLeftStartTime = a.getTrialNetworkStartTime()
        val trial = a.getTrialAccount()
        // duplicate runs clone and therefore the copy constructor, so a chain of trial accounts is
        // copied to its full depth.
        trialAccount = trial?.duplicate()
        trialAccountStartTime = a.getTrialAccountStartTime()
        createdAt = a.createdAt
        failureCount = a.failureCount
        // Rebuilt last, once username and networkUrl hold their final values. Any id the source
        // got from setId is not carried over.
        cacheKey = buildAccountKey(username, networkUrl, encryptor)
    }

    /**
     * Returns the account to its blank state, with cacheKey ending as "" because the username is
     * empty. createdAt, keyPairLocked, active, configured, notificationToken and serverConnection
     * keep their values.
     */
    open fun reset() {
        username = ""
        password = ""
        token = ""
        keyPair = null
        keyPairTimestamp = 0
        ssoProvider = ""
        ssoUrl = null
        sloUrl = null
        sloRequired = false
        tokenType = AuthType.Seldezo
        useAuthTokens = false
        customStatus = ""
        status = 2
        solo = false
        networkUrl = ""
        server = Disabled.INSTANCE
        serversConfig = null
        profile.reset()
        profileLoaded = false
        deviceUniqueIdentifier = null
        mdmAccount = false
        trialNetwork = false
        trialNetworkDaysLeft = 0
        trialNetworkDaysLeftStartTime = 0
        trialAccount = null
        trialAccountStartTime = 0
        failureCount = 0
        cacheKey = buildAccountKey(username, networkUrl, encryptor)
    }

    fun getAccountInfo(): AccountSettings {
        return accountRepository.forAccount(this)
    }

    final override fun hasCredentials(): Boolean {
        return hasLogin() || hasSso()
    }

    /**
     * True only when there is no SSO URL and no network; isNew and isConfigured build on this.
     */
    fun isUnset(): Boolean {
        return ssoUrl == null && d_2.isNullOrEmpty(networkUrl)
    }

    /**
     * Picks one of two fixed flag sets by isSharedDeviceAccountsEnabled, which reads storage on
     * every call. It ORs in 0x200000 only for configured accounts with the sync-cache flag on.
     */
    fun getLoginFlags(): Long {
        var flags = if (isSharedDeviceAccountsEnabled()) 1361663L else 1345279L
        if (isServerConfigured() && featureFlags.syncCacheEnabled.value) {
            flags = flags or 0x200000L
        }
        return flags
    }

    /**
     * Writes out the stored state. The key pair goes out only when present, valid and timestamped,
     * and null ssoUrl, sloUrl, deviceUniqueIdentifier and serversConfig are left out. The trial
     * account is nested as a JSON string, not an object. On a JSONException, filling stops and the
     * partly filled object is still returned.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("username", username)
            json.put("password", password)
            json.put("token", token)
            val kp = keyPair
            if (kp != null && kp.isValid && keyPairTimestamp > 0) {
                json.put("rsaPublicKey", kp.publicKey.serialize())
                json.put("rsaPrivateKey", kp.privateKey.serialize())
                json.put("rsaKeyPairTimestamp", keyPairTimestamp)
            }
            json.put("ssoProvider", ssoProvider)
            if (ssoUrl != null) json.put("ssoUrl", ssoUrl)
            if (sloUrl != null) json.put("sloUrl", sloUrl)
            json.put("sloRequired", sloRequired)
            json.put("tokenType", tokenType.name)
            json.put("useAuthTokens", useAuthTokens)
            json.put("customStatus", customStatus)
            json.put("status", status)
            json.put("solo", solo)
            if (deviceUniqueIdentifier != null) json.put(
                "deviceUniqueIdentifier", deviceUniqueIdentifier
            )
            json.put("networkUrl", networkUrl)
            if (serversConfig != null) json.put("serversConfig", serversConfig)
            json.put("profile", profile.toJson())
            json.put("mdmAccount", mdmAccount)
            json.put("trialNetwork", trialNetwork)
            json.put("trialNetworkDaysLeft", trialNetworkDaysLeft)
            json.put("trialNetworkDaysLeftStartTime", trialNetworkDaysLeftStartTime)
            json.put("createdAt", createdAt)
            json.put("failCount", failureCount)
            if (trialAccount != null) {
                json.put("trialAccount", trialAccount!!.toJson().toString())
                json.put("trialAccountStartTime", trialAccountStartTime)
            }
            // The output also depends on repository state, not only on this instance's fields.
            val loginResponse = sessionStore.forAccount(this).getLoginResponse()
            if (loginResponse != null) {
                // The same keys that ServerAccount.parseJson reads back.
                json.put("loginServerCache", JSONObject()
                    .put("timestampMs", loginResponse.timestampMs)
                    .put("firstSignIn", loginResponse.firstSignIn)
                    .put("trialNetwork", loginResponse.trialNetwork)
                    .put("trialNetworkDaysLeft", loginResponse.trialNetworkDaysLeft)
                    .put("invitationAccepted", loginResponse.invitationAccepted))
            }
        } catch (e: JSONException) {
            // ignored
        }
        return json
    }

    fun hasToken(): Boolean {
        return !d_2.isNullOrEmpty(token)
    }

    fun getKeyPairTimestamp(): Long = keyPairTimestamp
    final override fun getSignInExtras(): Long = keyPairTimestamp
    /**
     * Stores the pair and timestamp as given, with no check. A timestamp of 0 keeps the pair out
     * of toJson.
     */
    final override fun setSignInData(keys: CryptoKeys?, timestamp: Long) {
        keyPair = keys
        keyPairTimestamp = timestamp
    }

    fun getKeyPair(): CryptoKeys? = keyPair

    /**
     * Both the stored timestamp and this comparison use currentTimeMillis, so the two must stay on
     * the same clock. The window is 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in an Int.
     * Shared-device accounts skip the age check and get a new pair on every call.
     */
    open fun refreshKeyPair(): Boolean {
        // An existing key pair is kept for two weeks unless a refresh is forced
        if (!keyPairLocked && keyPair != null) {
            if (!isSharedDeviceAccountsEnabled()) {
                // A pair made at 1,000,000,000,000 is kept while the time is below
                // 1,001,209,600,000, and replaced at or after that point.
                if (keyPairTimestamp + 1000 * 60 * 60 * 24 * 14 > clock.currentTimeMillis()) {
                    return false
                }
            }
        }
        // Reached when there is no pair, the lock is set, shared-device mode is on, or the pair is
        // at least two weeks old. Returning true tells the caller a new pair now exists.
        keyPair = encryptor.generateKeys()
        keyPairTimestamp = clock.currentTimeMillis()
        return true
    }

    fun forceKeyRefresh() {
        keyPairLocked = true
        refreshKeyPair()
    }

    fun hasLogin(): Boolean {
        return !d_2.isNullOrEmpty(username)
    }

    fun isServerConfigured(): Boolean {
        return !d_2.isNullOrEmpty(networkUrl) || !d_2.isNullOrEmpty(ssoUrl)
    }

    fun hasSso(): Boolean {
        return getSsoLoginUrl() != null
    }

    /**
     * Non-SSO accounts always report true. For SSO, an explicit ssoUrl means true until sloUrl is
     * also set; without one, the result is true unless sloRequired is set.
     */
    fun needsSsoSetup(): Boolean {
        if (tokenType !== AuthType.Sso) {
            return true
        }
        return if (ssoUrl != null) sloUrl == null else !sloRequired
    }

    /**
     * Returns null for non-SSO types. An explicit ssoUrl wins; otherwise AccountDomains.getSsoUrl
     * derives the URL from networkUrl, and hasSso depends on that result.
     */
    fun getSsoLoginUrl(): String? {
        if (tokenType !== AuthType.Sso) return null
        return if (ssoUrl != null) ssoUrl else AccountDomains.getSsoUrl(networkUrl)
    }

    /**
     * An explicit sloUrl wins. Without one, a URL is derived from networkUrl only when sloRequired
     * is set; otherwise the result is null.
     */
    fun getSloLoginUrl(): String? {
        if (tokenType !== AuthType.Sso) return null
        return if (sloUrl != null) sloUrl else
            if (sloRequired) {
                AccountDomains.getSsoLogoutUrl(networkUrl)
            } else {
                null
            }
    }

    /**
     * The network comes first in the parameter list, before the username; matchesNetwork keeps
     * that order.
     */
    fun matchesUsernameAndNetwork(
        expectedNetworkUrl: String?,
        expectedUsername: String?
    ): Boolean {
        return d_2.b(username, expectedUsername) == 0 &&
                d_2.b(networkUrl, expectedNetworkUrl) == 0
    }

    final override fun matchesSsoUrl(ssoUrl: String?): Boolean {
        return d_2.b(this.ssoUrl, ssoUrl) == 0
    }

    /**
     * Adds a password check through d_2.b on top of the username and network match.
     */
    final override fun matchesCredentials(
        expectedNetworkUrl: String?,
        expectedUsername: String?,
        expectedPassword: String?
    ): Boolean {
        return matchesUsernameAndNetwork(expectedNetworkUrl, expectedUsername) &&
                d_2.b(password, expectedPassword) == 0
    }

    /**
     * Returns null in this class. It is open, and findContact forwards here.
     */
    open fun findSsoSession(
        ssoUrl: String?,
        requireMatchingServer: Boolean
    ): Contact? {
        return null
    }

    /**
     * Every condition must hold: a configured server, a profile not yet loaded, repository
     * isEnabled, the stored settings.enableSharedDeviceAccounts set to true, and isLoginSupported.
     * Storage is read and parsed on each call, and missing or unreadable JSON counts as off.
     */
    fun isSharedDeviceAccountsEnabled(): Boolean {
        var enabled = false
        val ready = isServerConfigured() &&
                !isProfileLoaded() &&
                accountRepository.forAccount(this).isEnabled()
        if (ready) {
            val obj = loadContacts()
            val sObject = obj?.optJSONObject("settings")
            val sharedDeviceAccts = sObject?.optBoolean("enableSharedDeviceAccounts")
            if (sharedDeviceAccts == true && isLoginSupported()) {
                enabled = true
            }
        }
        return enabled
    }

    /**
     * Always builds a plain AccountSession, even when called on a subclass, because it calls this
     * class's constructor.
     */
    open fun clone(): Account2 {
        return AccountSession(
            clock,
            featureFlags,
            encryptor,
            store,
            config,
            accountFactory,
            accountRepository,
            sessionStore,
            this
        )
    }

    /**
     * The copy gets a trimmed username and a cacheKey rebuilt by setUsername; this instance stays
     * unchanged.
     */
    final override fun withUsername(value: String): Account2 {
        val a = AccountSession(
            clock,
            featureFlags,
            encryptor,
            store,
            config,
            accountFactory,
            accountRepository,
            sessionStore,
            this
        )
        a.setUsername(value)
        return a
    }

    /**
     * Clearing the copy's token makes hasToken false there, so secret then returns the new
     * password.
     */
    final override fun withPassword(value: String?): Account2 {
        val a = AccountSession(
            clock,
            featureFlags,
            encryptor,
            store,
            config,
            accountFactory,
            accountRepository,
            sessionStore,
            this
        )
        a.setPassword(value)
        a.setToken("")
        return a
    }

    /**
     * Extracts the host as the constructor does and rebuilds cacheKey, because networkUrl is
     * assigned directly here with no setter.
     */
    final override fun withNetworkUrl(networkUrl: String?): Account2 {
        val a = AccountSession(
            clock,
            featureFlags,
            encryptor,
            store,
            config,
            accountFactory,
            accountRepository,
            sessionStore,
            this
        )
        a.networkUrl = ParseUtils.extractHost(networkUrl)
        a.cacheKey = buildAccountKey(a.username, a.networkUrl, a.encryptor)
        return a
    }

    /**
     * copyFrom has already copied tokenType; this line copies it again through the open
     * getTokenType.
     */
    fun copyWithToken(useAuthTokens: Boolean, token: String?): Account2 {
        val a = AccountSession(
            clock,
            featureFlags,
            encryptor,
            store,
            config,
            accountFactory,
            accountRepository,
            sessionStore,
            this
        )
        a.setToken(token)
        a.tokenType = getTokenType()
        a.useAuthTokens = useAuthTokens
        return a
    }

    /**
     * An SSO account with no username gives "SSO <login url>". Otherwise this is toString, with
     * the login URL appended when one exists.
     */
    fun toDisplayString(): String {
        val ssoLoginUrl = getSsoLoginUrl()
        return if (!d_2.isNullOrEmpty(ssoLoginUrl)) {
            "$this $ssoLoginUrl"
        } else {
            toString()
        }
    }

    fun getSessionStore(): ContactRepository {
        return sessionStore.forAccount(this)
    }

    /**
     * Builds a new entry bound to this account and config on each call.
     */
    fun getWorkChannelCreationFlag(): ConfigEntry<Boolean> {
        return AccountConfigEntry("hasInteractedWithWorkChannelCreation", config, this, 2)
    }

    fun getSharedDeviceAccountsSetting(): ConfigEntry<Boolean> {
        return AccountConfigEntry("enableSharedDeviceAccounts", config, this, 3)
    }

    /**
     * Does nothing in this class; storeData forwards here.
     */
    override fun onSessionData(sessionData: Array<ByteArray?>?, ttl: Long) {
    }

    /**
     * Does nothing in this class; recordContactMessage forwards here.
     */
    open fun onTrialInfo(
        message: String?,
        accountConnected: Boolean,
        channelTtl: Long,
        totalHours: Int
    ) {
    }

    /**
     * When this account has an SSO URL, only the SSO URLs are compared. Otherwise the other
     * account must have no SSO URL and its networkUrl must match through d_2.b. Another Account2
     * type throws ClassCastException.
     */
    fun matchesServerOf(a: Account2): Boolean {
        a as AccountSession
        val ssoUrl = getSsoUrl()
        return if (!d_2.isNullOrEmpty(ssoUrl)) {
            matchesSsoUrl(a.getSsoUrl())
        } else {
            d_2.isNullOrEmpty(a.getSsoUrl()) &&
                    d_2.b(networkUrl, a.networkUrl) == 0
        }
    }

    fun matchesDeviceUniqueIdentifier(deviceId: String?): Boolean {
        return d_2.b(deviceId, this.deviceUniqueIdentifier) == 0
    }

    /**
     * Compares every field on top of matchesAccount. Null and "" count as equal for ssoProvider,
     * ssoUrl and sloUrl. The key pair must be the same object, so a copy made by copyFrom passes
     * while an equal pair loaded separately does not.
     */
    open fun equalsAccount(a: Account2?): Boolean {
        if (a !is AccountSession) return false
        if (!matchesAccount(a) ||
            password != a.password ||
            token != a.token ||
            tokenType !== a.getTokenType() ||
            useAuthTokens != a.isUseAuthTokens()
        ) {
            return false
        }
        if ((ssoProvider ?: "") != (a.getSsoProvider() ?: "")) {
            return false
        }
        if ((ssoUrl ?: "") != (a.getSsoUrl() ?: "")) {
            return false
        }
        if ((sloUrl ?: "") != (a.getSloUrl() ?: "")) {
            return false
        }
        if (sloRequired != a.isSloRequired()) {
            return false
        }
        if (customStatus != a.getCustomStatus() ||
            status != a.status ||
            solo != a.isSolo()
        ) {
            return false
        }
        val otherServersConfig = a.getServersConfig()
        // serversConfig must be null on both sides or on neither before the text comparison runs.
        if ((serversConfig == null) != (otherServersConfig == null)) {
            return false
        }
        if (ParseUtils.compareStrings(serversConfig, otherServersConfig) != 0) {
            return false
        }
        if (mdmAccount != a.isMdmAccount()) return false
        if (trialNetwork != a.isTrialNetwork() ||
            trialNetworkDaysLeft != a.getTrialNetworkDaysLeft() ||
            trialNetworkDaysLeftStartTime != a.getTrialNetworkStartTime()
        ) {
            return false
        }
        val trialAccount = a.getTrialAccount()
        // Returns false when only one side has a trial account; when both do, the other's trial is
        // compared against this one's recursively.
        if (trialAccount != null && !(trialAccount as AccountSession).equalsAccount(this.trialAccount) ||
            trialAccount == null && this.trialAccount != null
        ) {
            return false
        }
        if (a.getKeyPair() !== keyPair) {
            return false
        }
        val aContactList = a.getContactList()
        // The contact lists must both be null, or both non-null and equal by List.equals.
        return (aContactList == null && contactList == null
                || aContactList != null && contactList != null && aContactList == contactList)
    }

    // ** Account2: the names that the callers use, on the state above ** //

    final override val id: String get() = cacheKey
    /**
     * Both device ids read the same field, with null read as "".
     */
    final override val uniqueId: String get() = deviceUniqueIdentifier ?: ""
    final override val deviceId: String get() = deviceUniqueIdentifier ?: ""
    final override val source: String get() = ssoProvider ?: ""
    final override val provider: String? get() = ssoProvider
    final override val keys: CryptoKeys? get() = keyPair
    final override val isAvailable: Boolean get() = isLoginSupported()
    /**
     * This is a reference check, so a copy of the current account never counts as current.
     */
    final override val isCurrent: Boolean get() = config.getCurrent() === this
    final override val isCurrentUser: Boolean get() = isCurrent
    final override val isRemovable: Boolean get() = !isMdmAccount()
    final override val isFirstRun: Boolean get() = !isProfileLoaded()
    final override val displayName: String get() = toDisplayString()
    /**
     * Gives null instead of an empty custom status.
     */
    final override val alias: String? get() = getCustomStatus().ifEmpty { null }
    /** An account that can sign in (a login or an SSO); the session adds whether it is signed in now. */
    final override val isOnline: Boolean get() = hasCredentials()
    final override val isBlocked: Boolean get() = solo
    final override val isEncrypted: Boolean get() = keyPair != null
    /**
     * A non-empty token wins over the password; with neither, the result is null.
     */
    final override val secret: String? get() = if (hasToken()) token else password.ifEmpty { null }
    final override val settings: AccountSettings get() = getAccountInfo()
    final override val addresses: List<Address2>? get() = contactList
    final override val parent: Account2? get() = trialAccount
    /** When the account was made on this device (the clock's wall time); copies and stored accounts keep it. */
    final override var createdAt = 0L
        protected set
    /**
     * Both change stamps report the key pair's wall-clock timestamp, and both are 0 while no pair
     * exists.
     */
    final override val lastModified: Long get() = keyPairTimestamp
    final override val lastUpdate: Long get() = keyPairTimestamp
    final override val isSignedIn: Boolean get() = hasCredentials()
    final override val contactRepository: ContactRepository get() = getSessionStore()
    final override val configJson: JSONObject? get() = loadContacts()
    /** The stored preferences; what a caller puts into them or removes is stored at once. */
    final override val preferences: JSONObject? get() = object : JSONObject((loadAdhocs() ?: JSONObject()).toString()) {
        // Each read of preferences builds a new copy from storage. Every put or remove writes the
        // whole object back through saveAdhocs, so when two copies are changed, the last write
        // wins.
        override fun put(name: String, value: Boolean): JSONObject = super.put(name, value).also { saveAdhocs(this) }
        override fun put(name: String, value: Double): JSONObject = super.put(name, value).also { saveAdhocs(this) }
        override fun put(name: String, value: Int): JSONObject = super.put(name, value).also { saveAdhocs(this) }
        override fun put(name: String, value: Long): JSONObject = super.put(name, value).also { saveAdhocs(this) }
        override fun put(name: String, value: Any?): JSONObject = super.put(name, value).also { saveAdhocs(this) }
        override fun remove(name: String?): Any? = super.remove(name).also { saveAdhocs(this) }
    }
    final override val customization: AccountDomains get() = server ?: Disabled.INSTANCE
    final override val enabledFlag: ConfigEntry<Boolean> get() = getSharedDeviceAccountsSetting()
    /**
     * Gives null unless useAuthTokens is set and the token is non-empty.
     */
    final override val authToken: String? get() = if (useAuthTokens) token.ifEmpty { null } else null
    final override val serverUrl: String get() = networkUrl
    // The token that the account signs in with, when it came from a single sign-on.
    final override val ssoToken: String? get() = if (tokenType === AuthType.Sso) token.ifEmpty { null } else null
    // The unread messages of the account's contacts.
    final override val messageCount: Int get() = getSessionStore().getUnreadCount()
    final override val defaultDialog: AuthType get() = getTokenType()
    final override val isEnabled: Boolean get() = isServerConfigured()

    final override fun setParent(account: Account2?) = setTrialAccount(account)
    /**
     * Returns the trial network start time, an elapsedRealtime value, not a wall-clock time.
     */
    final override fun getTimestamp(): Long = trialNetworkDaysLeftStartTime
    final override fun setLocked(locked: Boolean) { keyPairLocked = locked }
    final override var sessionToken: String?
        get() = token
        set(value) = setToken(value)
    /** Whether this is the account that the app signs in now (see setActive). */
    @JvmField
    var active = false
    final override fun setActive(active: Boolean) { this.active = active }
    final override fun getFlags(): Long = getLoginFlags()
    /** Set once the account took over its customization (see setConfigured); a network or SSO server also makes it configured. */
    @JvmField
    var configured = false
    final override fun setConfigured(configured: Boolean) { this.configured = configured }
    /**
     * True after setConfigured(true), or whenever an SSO URL or network is present.
     */
    final override val isConfigured: Boolean get() = configured || !isNew()
    final override fun setDisplayName(displayName: String) = setCustomStatus(displayName)
    final override fun isNew(): Boolean = isUnset()
    /**
     * Returns false without a trial account; otherwise the trial must match the argument by
     * matchesAccount.
     */
    final override fun isLinkedTo(account: Account2?): Boolean = (trialAccount as AccountSession?)?.matchesAccount(account) == true
    final override fun isSameAccount(account: Account2): Boolean = matchesAccount(account)
    override fun isStored(account: Account2?): Boolean = equalsAccount(account)
    final override fun setDeviceId(deviceId: String) = setDeviceUniqueIdentifier(deviceId)
    final override fun storeData(data: Array<ByteArray?>?, ts: Long) = onSessionData(data, ts)
    /**
     * Keeps the current server and replaces only the servers config.
     */
    final override fun setServerConfig(serverConfig: String?) = setServerAndConfig(server, serverConfig)
    final override fun recordContactMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int) =
        onTrialInfo(contactName, contactChannel, messageTs, messageType)
    final override fun setKey(key: String) = setToken(key)
    final override fun findContact(contactName: String, contactChannel: Boolean): Contact? = findSsoSession(contactName, contactChannel)
    final override fun withToken(useAuthTokens: Boolean, token: String?): Account2 = copyWithToken(useAuthTokens, token)
    final override fun isUsable(): Boolean = hasCredentials()
    /** The account's failure count, stored with the account (see toJson and ServerAccount.parseJson). */
    @JvmField
    var failureCount = 0
    final override fun getFailCount(): Int = failureCount
    final override fun hasTrial(): Boolean = trialAccount != null
    final override fun resetState() = setStatus(2, false)
    /**
     * The flag is inverted: a removable account is stored as not MDM.
     */
    final override fun setRemovable(removable: Boolean) = setMdmAccount(!removable)
    final override fun applyCustomization(customization: AccountDomains, serverConfig: String?) = setServerAndConfig(customization, serverConfig)
    final override fun setTrialNetwork(trialNetwork: Boolean, trialNetworkDaysLeftAsOfStartTime: Int, trialNetworkDaysLeftStartTimeMs: Long) =
        setTrialNetworkState(trialNetwork, trialNetworkDaysLeftAsOfStartTime, trialNetworkDaysLeftStartTimeMs)
    final override fun matchesNetwork(networkUrl: String?, username: String?): Boolean = matchesUsernameAndNetwork(networkUrl, username)
    final override fun setDialog(dialog: AuthType) = setTokenType(dialog)
    final override fun setSingleSignOn(singleSignOn: Boolean) = setUseAuthTokens(singleSignOn)
    /** The push notification token that setNotificationToken stores; the token that the account signs in with stays. */
    @JvmField
    var notificationToken = ""
    final override fun setNotificationToken(token: String) { notificationToken = token }
    final override fun setTrial(trial: Boolean) { trialNetwork = trial }
    /**
     * Replaces cacheKey until setUsername, copyFrom or reset rebuilds it on this instance.
     */
    final override fun setId(id: String) { cacheKey = id }
    final override fun setSettingsJson(json: JSONObject?) = saveContacts(json)
    /**
     * Stores the given account itself, with no duplicate unlike copyFrom, and stamps the start
     * with elapsedRealtime.
     */
    final override fun linkTo(trialAccount: Account2?) {
        setTrialAccount(trialAccount)
        markTrialStarted()
    }
    final override fun clearState() = reset()
    /**
     * cacheKey is never null, so a null id never matches.
     */
    final override fun hasAccountId(accountId: String?): Boolean = accountId == cacheKey
    final override fun setAddresses(addresses: List<Address2>?) = setContactList(addresses)
    final override fun hasSession(): Boolean = hasToken()
    /**
     * The flag is inverted: marking the account dirty marks its profile as not loaded.
     */
    final override fun setDirty(dirty: Boolean) = setProfileLoaded(!dirty)
    final override fun hasPendingSync(): Boolean = !isProfileLoaded()
    final override fun setPreferences(preferences: JSONObject?) = saveAdhocs(preferences)
    final override fun getRemoteFlag(): ConfigEntry<Boolean> = getWorkChannelCreationFlag()
    final override fun duplicate(): Account2 = clone()
    /**
     * Matches this account against the argument's parent; a missing argument or parent gives
     * false.
     */
    final override fun isParentOf(account: Account2?): Boolean = account?.parent?.let { matchesAccount(it) } == true
    final override fun isRegistered(): Boolean = isServerConfigured()
    /** An account that can sign in: a personal account has no server of its own (see isServerConfigured). */
    final override fun isReady(): Boolean = hasCredentials()
    final override fun isWorkAccount(): Boolean = isServerConfigured()
    // Overlays follow the overlay setting of the account's config store.
    final override fun isOverlayAllowed(): Boolean = featureFlags.overlayEntry().value
    // Emergency needs a work network whose config names an emergency channel.
    final override fun isEmergencyEnabled(): Boolean =
        isWorkAccount() && !d_2.isNullOrEmpty(featureFlags.getEmergencyButtonChannelName().value)
    // Managed (MDM) accounts come from the device's accounts.
    final override fun usesDeviceAccounts(): Boolean = isMdmAccount()
    // A managed account's network is given by its management, not typed in.
    final override fun isNetworkConfigurable(): Boolean = !isMdmAccount()
    // The servers config that applyCustomization stores beside the domains.
    final override fun getNetworkId(): String? = getServersConfig()
    /**
     * Only non-MDM accounts can merge, and only by username through d_2.b; the network is not
     * compared.
     */
    final override fun canMerge(account: Account2): Boolean =
        isRemovable && d_2.b(username, account.username) == 0
    /** The connection to the account's server; it starts unconnected, and a sign-in hands it the session's pipe. */
    @JvmField
    var serverConnection: app.net.Connection = app.net.TcpConnection()
    final override fun getConnection(): app.net.Connection = serverConnection

    /**
     * "bob" on host "h" gives "bob@h", and "bob" with no network gives "bob". Without a username,
     * the result is "SSO" for the SSO type and "" otherwise.
     */
    final override fun toString(): String {
        var name = username
        if (d_2.isNullOrEmpty(name)) {
            if (tokenType === AuthType.Sso) {
                return "SSO"
            }
        } else if (!d_2.isNullOrEmpty(networkUrl)) {
            name = ComposeHelpers.builderTwo(name, "@").append(networkUrl).toString()
        }
        return name
    }
}
