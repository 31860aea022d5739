package account

import app.account3.Account2
import app.account3.AccountSettingsProvider
import app.account3.AuthType
import app.account.WorkNetworkUser
import app.account3.AccountListener
import app.clock.TimeSource
import app.contacts.Contact
import app.contacts.ContactRepositoryProvider
import app.core.PartialRsaKeySet
import app.core.RsaKey
import app.core3.Disabled
import app.core3.ParseUtils
import app.dispatch2.ConfigStore
import app.ui.AccountDomains
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.KeyValueStore
import crypto.CryptoEngine
import io.valnetra.d_2
import login.LoginResponse
import org.json.JSONException
import org.json.JSONObject

/** An [Account2] that reports changes of its settings to an [AccountChangeListener]. */
class ServerAccount(
    time: TimeSource,
    config: ConfigStore,
    crypto: CryptoEngine,
    storage: KeyValueStore,
    accounts: AccountManager2,
    customizations: CustomizationProvider,
    accountSettingsProvider: AccountSettingsProvider,
    contactListProvider: ContactRepositoryProvider
) : AccountSession(
    time,
    config,
    crypto,
    storage,
    accounts,
    customizations,
    accountSettingsProvider,
    contactListProvider
) {

    /**
     * The history defaults here must stay equal to those in copyFrom, reset and parseJson.
     */
    @JvmField
    var pictureTimestamp: Long = 0
    @JvmField
    var pendingRequest: AccountListener? = null
    @JvmField
    var listener: AccountChangeListener? = null
    @JvmField
    var historyRetention: Int = -2
    @JvmField
    var hasPicture: Boolean = false
    @JvmField
    var historyVoiceSize: Int = 256
    @JvmField
    var historyImageSize: Int = 1000
    @JvmField
    var historyAlertSize: Int = 10000
    @JvmField
    var historyAdminSize: Int = 5000
    @JvmField
    var historyLocationSize: Int = 10000
    @JvmField
    var historyTextMessageSize: Int = 10000
    @JvmField
    var historyEmergencySize: Int = 1000

    /**
     * Guards pendingRequest so that cancel and clear happen together.
     */
    @JvmField
    val lock = Any()


    // ** ACCESSORS ** //

    /** Set the user's password.  */
    override fun setPassword(password: String?) {
        // The value is read back after super, so a call that leaves the field unchanged sends no
        // notification.
        val old = this.password
        super.setPassword(password)
        if (old != this.password) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /**
     * Replace the stored user picture data.
     *
     * @param chunks user picture data, or null for none
     * @param ts     timestamp for user picture data
     */
    override fun onSessionData(chunks: Array<ByteArray?>?, ts: Long) {
        // Without a picture key, the data is dropped and no state changes.
        val pictureKey = getPictureKey() ?: return

        // Same timestamp and same presence means no update. For example, new chunks with an
        // unchanged ts are ignored while hasPicture is already true.
        if (ts == pictureTimestamp && (chunks != null) == hasPicture) {
            return
        }

        val storage = AppServices.storageProvider.get() as KeyValueStore
        // Removes the entry first so no earlier chunks remain under the key.
        storage.remove(pictureKey)
        storage.writeChunks(pictureKey, chunks?.filterNotNull()?.toTypedArray())

        pictureTimestamp = ts
        hasPicture = chunks != null
        // Cancels any request still pending once the new picture data is stored.
        clearPendingRequest()
        listener?.notifyAccountChanged(this, true, true)
    }

    override fun setToken(token: String?) {
        val old = this.token
        super.setToken(token)
        if (old != this.token) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    override fun setUseAuthTokens(useAuthTokens: Boolean) {
        val old = this.useAuthTokens
        // Assigns the field directly, so the comparison uses the raw argument.
        this.useAuthTokens = useAuthTokens
        if (old != useAuthTokens) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    override fun isUseAuthTokens(): Boolean {
        return useAuthTokens
    }

    override fun setProfileLoaded(profileLoaded: Boolean) {
        val old = this.profileLoaded
        this.profileLoaded = profileLoaded
        if (old != profileLoaded) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /** Get the user's custom status.  */
    override fun getCustomStatus(): String {
        return customStatus
    }

    /** Set the user's custom status.  */
    override fun setCustomStatus(customStatus: String?) {
        val old = this.customStatus
        super.setCustomStatus(customStatus)
        if (old != this.customStatus) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /** Set the user's availability status.  */
    override fun setStatus(status: Int, solo: Boolean) {
        val oldStatus = this.status
        val oldSolo = this.solo
        super.setStatus(status, solo)
        if (oldStatus != this.status || oldSolo != this.solo) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /** Determine if MDM is managing this account.  */
    override fun isMdmAccount(): Boolean {
        return mdmAccount
    }

    /**
     * Determine if MDM is managing this account.
     *
     * @param mdmAccount true if MDM is managing this account, or false otherwise
     */
    override fun setMdmAccount(mdmAccount: Boolean) {
        val old = this.mdmAccount
        this.mdmAccount = mdmAccount
        if (old != mdmAccount) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    override fun getTokenType(): AuthType {
        return tokenType
    }

    override fun setTokenType(tokenType: AuthType) {
        val old = this.tokenType
        this.tokenType = tokenType
        if (old != tokenType) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /** Get the single sign-on provider URL.  */
    override fun getSsoUrl(): String? {
        return ssoUrl
    }

    /**
     * Set the single sign-on provider URL.
     */
    override fun setSsoUrl(ssoUrl: String?) {
        val old = this.ssoUrl
        super.setSsoUrl(ssoUrl)
        if (old != this.ssoUrl) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /** Get the single sign-on provider ID.  */
    override fun getSsoProvider(): String {
        return ssoProvider ?: ""
    }

    /** Set the single sign-on provider ID.  */
    override fun setSsoProvider(ssoProvider: String?) {
        val old = this.ssoProvider
        super.setSsoProvider(ssoProvider)
        if (old != this.ssoProvider) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /** Get the single logout URL.  */
    override fun getSloUrl(): String? {
        return sloUrl
    }

    /** Set the single logout URL.  */
    override fun setSloUrl(sloUrl: String?) {
        val old = this.sloUrl
        super.setSloUrl(sloUrl)
        if (old != this.sloUrl) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    /** Refresh the account key pair; notifies the listener when it changed.  */
    override fun refreshKeyPair(): Boolean {
        val result = super.refreshKeyPair()
        if (result) {
            listener?.notifyAccountChanged(this, true, true)
        }
        return result
    }

    override fun setServerAndConfig(customization: AccountDomains?, serversConfig: String?) {
        // Only serversConfig is compared; a call that changes only the server sends no
        // notification.
        val old = this.serversConfig
        this.server = customization
        this.serversConfig = serversConfig
        if (old != serversConfig) {
            listener?.notifyAccountChanged(this, false, true)
        }
    }

    override fun setTrialNetworkState(
        trialNetwork: Boolean,
        trialNetworkDaysLeft: Int,
        trialNetworkDaysLeftStartTime: Long
    ) {
        // Returns early only when all three values match; any single difference stores all three
        // and notifies.
        if (trialNetwork == this.trialNetwork && trialNetworkDaysLeft == this.trialNetworkDaysLeft && trialNetworkDaysLeftStartTime == this.trialNetworkDaysLeftStartTime) {
            return
        }
        super.setTrialNetworkState(
            trialNetwork, trialNetworkDaysLeft, trialNetworkDaysLeftStartTime
        )
        listener?.notifyAccountChanged(this, true, true)
    }

    override fun setTrialAccount(account: Account2?) {
        // Uses equals, so an equal account neither replaces the field nor notifies.
        if (account == this.trialAccount) {
            return
        }
        this.trialAccount = account
        listener?.notifyAccountChanged(this, true, true)
    }

    /**
     * Forward trial details for the named contact to this account's settings.
     */
    override fun onTrialInfo(contactName: String?, trialNetwork: Boolean, trialAccountStartTime: Long, trialNetworkDaysLeft: Int) {
        accountRepository.forAccount(this).storeContactMessage(contactName ?: "", trialNetwork, trialAccountStartTime, trialNetworkDaysLeft)
    }

    // ** OVERRIDES ** //

    override fun equalsAccount(src: Account2?): Boolean {
        if (!super.equalsAccount(src)) {
            return false
        }
        // History fields are compared only against another ServerAccount; any other source equal
        // in base fields counts as equal.
        if (src is ServerAccount) {
            if (historyRetention != src.historyRetention) {
                return false
            } else if (historyVoiceSize != src.historyVoiceSize) {
                return false
            } else if (historyImageSize != src.historyImageSize) {
                return false
            } else if (historyAlertSize != src.historyAlertSize) {
                return false
            } else if (historyAdminSize != src.historyAdminSize) {
                return false
            } else if (historyLocationSize != src.historyLocationSize) {
                return false
            } else if (historyTextMessageSize != src.historyTextMessageSize) {
                return false
            } else if (historyEmergencySize != src.historyEmergencySize) {
                return false
            }
        }
        return true
    }

    /**
     * Each history setter notifies the listener, so copying sends eight notifications when a
     * listener is set.
     */
    /** Takes over the data of the changed stored account that this one matches. */
    fun update(src: Account2?) = copyFrom(src)

    override fun copyFrom(src: Account2?) {
        super.copyFrom(src)
        if (src is ServerAccount) {
            setHistoryRetention(src.historyRetention)
            setHistoryVoiceSize(src.historyVoiceSize)
            setHistoryImageSize(src.historyImageSize)
            setHistoryAlertSize(src.historyAlertSize)
            setHistoryAdminSize(src.historyAdminSize)
            setHistoryLocationSize(src.historyLocationSize)
            setHistoryTextMessageSize(src.historyTextMessageSize)
            setHistoryEmergencySize(src.historyEmergencySize)
        } else {
            // A source that is not a ServerAccount resets the history limits to the field
            // defaults.
            setHistoryRetention(-2)
            setHistoryVoiceSize(256)
            setHistoryImageSize(1000)
            setHistoryAlertSize(10000)
            setHistoryAdminSize(5000)
            setHistoryLocationSize(10000)
            setHistoryTextMessageSize(10000)
            setHistoryEmergencySize(1000)
        }
    }

    override fun reset() {
        super.reset()
        // The picture fields are reset without notifying; each history setter below notifies.
        hasPicture = false
        pictureTimestamp = 0
        setHistoryRetention(-2)
        setHistoryVoiceSize(256)
        setHistoryImageSize(1000)
        setHistoryAlertSize(10000)
        setHistoryAdminSize(5000)
        setHistoryLocationSize(10000)
        setHistoryTextMessageSize(10000)
        setHistoryEmergencySize(1000)
        clearPendingRequest()
    }

    override fun clone(): Account2 {
        val account =
            ServerAccount(
                clock,
                featureFlags,
                encryptor,
                store,
                config,
                accountFactory,
                accountRepository,
                sessionStore
            )
        // The new instance has a null listener that copyFrom never sets, so copying it triggers no
        // notifications.
        account.copyFrom(this)
        return account
    }

    /**
     * Write user account data to a JSON object.
     */
    override fun toJson(): JSONObject {
        val dst = super.toJson()
        // A JSONException is swallowed, so a partly filled object can be returned.
        try {
            dst.put("pictureTs", pictureTimestamp)
            dst.put("historyRetention", historyRetention)
            dst.put("historyVoiceSize", historyVoiceSize)
            dst.put("historyImageSize", historyImageSize)
            dst.put("historyAlertSize", historyAlertSize)
            dst.put("historyLocationSize", historyLocationSize)
            dst.put("historyTextMessageSize", historyTextMessageSize)
            dst.put("historyEmergencySize", historyEmergencySize)
            // historyAdminSize is written only for accounts that are not server-configured;
            // parseJson then falls back to 5000.
            if (!isServerConfigured()) {
                dst.put("historyAdminSize", historyAdminSize)
            }
        } catch (ignored: JSONException) {
        }

        return dst
    }

    /** Read user account data from a JSON object.  */
    @Throws(JSONException::class)
    fun parseJson(json: JSONObject): Boolean {
        val username = AccountSession.trimOrEmpty(json.optString("username"))
        val networkUrl = json.optString("networkUrl")
        val ssoUrl = json.optString("ssoUrl")

        val server: AccountDomains
        val serversConfig: String?

        this.ssoUrl = d_2.w(ssoUrl) as String?
        val noNetworkUrl = d_2.isNullOrEmpty(networkUrl)
        val customizations = accountFactory

        // With noNetworkUrl true and no ssoUrl left after d_2.w, the account uses Seldezo auth with
        // the default customization.
        if (noNetworkUrl && this.ssoUrl == null) {
            tokenType = AuthType.Seldezo
            server = customizations.defaultCustomization
            serversConfig = null
        } else {
            tokenType = AuthType.fromValue(json.optString("tokenType"))
            when {
                json.has("serversConfig") -> {
                    serversConfig = json.optString("serversConfig")
                    server = customizations.createCustomization(serversConfig)
                }
                else -> {
                    val saved = customizations.savedCustomization
                    // The saved customization is used only when its altId equals networkUrl;
                    // otherwise the server is Disabled.
                    server = if (networkUrl != saved.altId) Disabled.INSTANCE else saved
                    serversConfig = null
                }
            }
        }

        this.username = username
        this.password = json.optString("password") ?: ""
        this.token = json.optString("token") ?: ""
        this.ssoProvider = json.optString("ssoProvider") ?: ""

        this.keyPairTimestamp = json.optLong("rsaKeyPairTimestamp", 0)
        val publicKeyText = json.optString("rsaPublicKey")
        val publicKey = if (!d_2.isNullOrEmpty(publicKeyText)) {
            RsaKey(1).also { it.restore(publicKeyText) }
        } else {
            null
        }
        val privateKeyText = json.optString("rsaPrivateKey")
        val privateKey = if (!d_2.isNullOrEmpty(privateKeyText)) {
            RsaKey(0).also { it.restore(privateKeyText) }
        } else {
            null
        }

        // Keeps the key pair only with a positive timestamp and both keys present and valid;
        // otherwise keyPair is null.
        this.keyPair = if (this.keyPairTimestamp > 0 && publicKey != null && privateKey != null && publicKey.isValid() && privateKey.isValid())
            PartialRsaKeySet().also {
                it.publicKey = publicKey
                it.privateKey = privateKey
            }
        else
            null

        this.sloUrl = d_2.w(json.optString("sloUrl")) as String?
        this.sloRequired = json.optBoolean("sloRequired", false)
        // When the key is absent, the default follows server.isAltSet.
        this.useAuthTokens = json.optBoolean("useAuthTokens", server.isAltSet)
        // Line breaks are flattened. For example, "a\r\nb" becomes "a\r b" and then "a b".
        this.customStatus = (json.optString("customStatus") ?: "")
            .replace("\n", " ")
            .replace("\r", "")

        val status = json.optInt("status", 2)
        // Only 2 and 3 are kept; any other value, for example 5, becomes 2.
        this.status = if (status == 2 || status == 3) status else 2

        this.solo = json.optBoolean("solo", false)
        this.networkUrl = ParseUtils.extractHost(networkUrl)
        this.server = server
        this.serversConfig = serversConfig

        this.deviceUniqueIdentifier = d_2.w(json.optString("deviceUniqueIdentifier", "")) as String?
        this.mdmAccount = json.optBoolean("mdmAccount")
        this.trialNetwork = json.optBoolean("trialNetwork")
        this.trialNetworkDaysLeft = json.optInt("trialNetworkDaysLeft")
        this.trialNetworkDaysLeftStartTime = json.optLong("trialNetworkDaysLeftStartTime")
        val trialAccountText = d_2.w(json.optString("trialAccount"))
        this.trialAccount = config.fromJsonString(trialAccountText as String?)
        this.trialAccountStartTime = json.optLong("trialAccountStartTime")
        this.createdAt = json.optLong("createdAt", this.createdAt)
        this.failureCount = json.optInt("failCount")

        val profile = this.profile
        json.optJSONObject("profile")?.let { profile.readJson(it) }
        // Overwrites whatever name readJson set with the parsed username.
        profile.name = username

        // Must run after username and networkUrl are assigned, because the key is built from them.
        cacheKey = AccountSession.buildAccountKey(this.username, this.networkUrl, encryptor)

        val serverCache = json.optJSONObject("loginServerCache")
        if (serverCache != null) {
            // These getters throw when a key is missing, and the exception leaves parseJson with
            // the earlier fields already assigned.
            val timestamp = serverCache.getLong("timestampMs")
            val firstSignIn = serverCache.getBoolean("firstSignIn")
            val trialWas = serverCache.getBoolean("trialNetwork")
            val trialNetworkDaysLeft = serverCache.getInt("trialNetworkDaysLeft")
            val invitationWas = serverCache.getBoolean("invitationAccepted")

            val loginServer = LoginResponse(timestamp, trialNetworkDaysLeft, firstSignIn, trialWas, invitationWas)
            sessionStore.forAccount(this).setLoginResponse(loginServer)
        }

        // Returning here skips pictureTs and the history limits, so they keep their previous
        // values.
        if (!hasCredentials()) {
            return false
        }

        this.pictureTimestamp = json.optLong("pictureTs")
        setHistoryRetention(json.optInt("historyRetention", -2))
        setHistoryVoiceSize(json.optInt("historyVoiceSize", 256))
        setHistoryImageSize(json.optInt("historyImageSize", 1000))
        setHistoryAlertSize(json.optInt("historyAlertSize", 10000))
        setHistoryAdminSize(json.optInt("historyAdminSize", 5000))
        setHistoryLocationSize(json.optInt("historyLocationSize", 10000))
        setHistoryTextMessageSize(json.optInt("historyTextMessageSize", 10000))
        setHistoryEmergencySize(json.optInt("historyEmergencySize", 1000))
        return true
    }

    override fun findSsoSession(contactName: String?, group: Boolean): Contact? {
        return sessionStore.forAccount(this).run {
            when {
                // group selects a group lookup; otherwise the name is looked up as a user.
                group -> findGroup(contactName)
                else -> findUserByName(contactName)
            }
        }
    }


    // ** PROPERTIES ** //

    /** Set the conversation history retention.  */
    fun setHistoryRetention(daysCount: Int) {
        // Unlike the other setters, the history setters notify on every call, even when the value
        // is unchanged.
        historyRetention = daysCount
        listener?.notifyAccountChanged(this, false, true)
    }

    /** Set the history size limit for voice messages.  */
    fun setHistoryVoiceSize(megabytes: Int) {
        historyVoiceSize = megabytes
        listener?.notifyAccountChanged(this, false, true)
    }

    /** Set the history size limit for image messages.  */
    fun setHistoryImageSize(megabytes: Int) {
        historyImageSize = megabytes
        listener?.notifyAccountChanged(this, false, true)
    }

    /** Set the history size limit for administrator messages.  */
    fun setHistoryAdminSize(megabytes: Int) {
        historyAdminSize = megabytes
        listener?.notifyAccountChanged(this, false, true)
    }

    /** Set the history size limit for alert messages.  */
    fun setHistoryAlertSize(megabytes: Int) {
        historyAlertSize = megabytes
        listener?.notifyAccountChanged(this, false, true)
    }

    /** Set the history size limit for location messages.  */
    fun setHistoryLocationSize(megabytes: Int) {
        historyLocationSize = megabytes
        listener?.notifyAccountChanged(this, false, true)
    }

    /** Set the history size limit for text messages.  */
    fun setHistoryTextMessageSize(megabytes: Int) {
        historyTextMessageSize = megabytes
        listener?.notifyAccountChanged(this, false, true)
    }

    /** Set the history size limit for emergency messages.  */
    fun setHistoryEmergencySize(megabytes: Int) {
        historyEmergencySize = megabytes
        listener?.notifyAccountChanged(this, false, true)
    }

    /** The flag that keeps the account from creating history; while on, the retention stays as it is. */
    fun createHistoryEntry(): app.dispatch2.ConfigEntry<Boolean> = BooleanPreference("DisableHistory", config, this, 2)

    /** Whether the account's profile has been loaded.  */
    override fun isProfileLoaded(): Boolean {
        return profileLoaded
    }


    /**
     * Cancel and forget the pending request, if any.
     */
    fun clearPendingRequest() {
        synchronized(lock) {
            // Reading parent releases the hold that the account kept on the request.
            pendingRequest?.parent
            pendingRequest = null
        }
    }

    /** Storage key of the user picture, or null when it cannot be built.  */
    fun getPictureKey(): String? {
        // The key depends on username and networkUrl, so it changes when either one changes.
        return AccountSession.buildCacheKey(username, networkUrl, "picture", encryptor)
    }

    /** The stored user name; compared case-sensitively by the account manager before a rename. */
    val name: String get() = username

    /** The account's profile, which the account manager resets or updates in place. */
    val profileSettings: WorkNetworkUser get() = profile

    /** The stored account that the account manager currently hands out as its current one. */
    val selected: Boolean get() = isCurrent

    /** Same account as [a] by server, token type, SSO URLs, network and user name. */
    override fun isSameAs(a: Account2?): Boolean = matchesAccount(a)

    /** On the same network as [a], by SSO URL when this account has one, else by network URL. */
    fun hasSameNetwork(a: Account2?): Boolean = a != null && matchesServerOf(a)

    /** Hidden from reuse while it has nothing to sign in with: no user name and no SSO sign-in. */
    fun isHidden(): Boolean = !hasCredentials()

    /** Takes the new user name (for example a change of letter case) and keeps the profile name in step. */
    fun rename(username: String?) {
        setUsername(username)
        profile.name = this.username
    }

    /** Called once the account is removed: the pending picture request and the stored picture go. */
    fun destroy() {
        clearPendingRequest()
        val pictureKey = getPictureKey() ?: return
        (AppServices.storageProvider.get() as KeyValueStore).remove(pictureKey)
    }
}
