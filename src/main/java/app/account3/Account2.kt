package app.account3

import app.contacts.Contact
import app.contacts.ContactRepository
import app.crypto.CryptoKeys
import app.dispatch2.ConfigEntry
import app.profile.Profile
import app.ui.AccountDomains
import app.ui.Address2
import org.json.JSONObject

/**
 * Password, secret and the auth and SSO tokens are nullable, while token, username, id and
 * deviceId are not.
 */
interface Account2 : Account
{
	val networkUrl: String?
	val profile: Profile
	val uniqueId: String
	val source: String
	val keys: CryptoKeys?
	val isAvailable: Boolean
	val isCurrent: Boolean
	val isRemovable: Boolean
	val isFirstRun: Boolean
	val status: Int
	override val username: String
	val displayName: String
	val alias: String?
	val isOnline: Boolean
	val isBlocked: Boolean
	val isEncrypted: Boolean
	val secret: String?
	val isCurrentUser: Boolean
	/** Whether this is the signed-in user's own account, under the name that the contact rows read. */
	val isSelf: Boolean get() = isCurrentUser
	/** Whether two user names are the same user's; names ignore case (see Contact.namesEqual). */
	fun isSameUsername(name: String?, other: String?): Boolean = Contact.namesEqual(name, other)
	val settings: AccountSettings
	/** The account's stored settings, under the name that the messenger uses. */
	fun getStorage(): AccountSettings = settings
	val addresses: List<Address2>?
	val parent: Account2?
	val createdAt: Long
	val lastModified: Long
	val isSignedIn: Boolean
	val contactRepository: ContactRepository
	fun getContacts(): ContactRepository = contactRepository
	/** The account's contact list, under the name that the screens use. */
	fun contactList(): ContactRepository = contactRepository
	/** The same list, under the name that the widgets look their contacts up in. */
	fun contacts(): ContactRepository = contactRepository
	/** The same list, under the name that the adhoc create task adds its new conversation to. */
	fun getConversations(): ContactRepository = contactRepository
	/** The same list, under the name that the profile screen looks channels up in. */
	val channelStore: ContactRepository get() = contactRepository
	val configJson: JSONObject?
	val customization: AccountDomains
	val enabledFlag: ConfigEntry<Boolean>
	/** The account's shared-device (shift) setting, under the name that the subscribe request reads. */
	val stateFlow: ConfigEntry<Boolean> get() = enabledFlag
	/** Whether the account is in shift (shared-device) mode, read from that setting. */
	fun isShiftMode(): Boolean = enabledFlag.value
	val id: String
	override val password: String?
	val token: String
	val authToken: String?
	val serverUrl: String
	val preferences: JSONObject?
	val ssoToken: String?
	val messageCount: Int
	val defaultDialog: DialogRequest
	val lastUpdate: Long
	val provider: String?
	val deviceId: String


	val isEnabled: Boolean

	fun setParent(account: Account2?)
	fun getTimestamp(): Long
	fun setLocked(locked: Boolean)
	fun setDisplayName(displayName: String)
	override fun setPassword(password: String?)
	fun withPassword(password: String?): Account2
	fun isNew(): Boolean
	/** Whether this account's last login response was its user's first sign-in. */
	fun isNewUser(): Boolean = contactRepository.getLoginResponse()?.firstSignIn ?: false
	fun isLinkedTo(account: Account2?): Boolean
	// Takes a non-null account, unlike isLinkedTo and isParentOf, which accept null.
	fun isSameAccount(account: Account2): Boolean
	// Whether this copy already holds every setting of the given account, as copyFrom leaves it.
	fun isStored(account: Account2?): Boolean =
		account != null && (this === account || toJson().toString() == account.toJson().toString())
	fun setDeviceId(deviceId: String)
	// Both the array and each of its entries may be null.
	fun storeData(data: Array<ByteArray?>?, ts: Long)
	fun setServerConfig(serverConfig: String?)
	// A contact is given by name together with the channel flag, the same pair findContact takes.
	fun recordContactMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int)
	fun setKey(key: String)
	fun findContact(contactName: String, contactChannel: Boolean): Contact?
	fun withToken(useAuthTokens: Boolean, token: String?): Account2
	fun isUsable(): Boolean
	fun getFailCount(): Int
	fun hasTrial(): Boolean
	/** Whether the account has had its trial already (see hasTrial). */
	fun hasUsedTrial(): Boolean = hasTrial()
	/** Whether the account's server allows a trial (its features' trialAllowed). */
	fun isTrialAllowed(): Boolean = getServerConfig().getFeatures()?.trialAllowed == true
	fun setSsoUrl(ssoUrl: String?)
	fun withNetworkUrl(networkUrl: String?): Account2
	fun resetState()
	fun setStatus(status: Int, solo: Boolean)
	fun setRemovable(removable: Boolean)
	fun applyCustomization(customization: AccountDomains, serverConfig: String?)
	// Days left are counted as of the given start time, so both values belong together in one
	// call.
	fun setTrialNetwork(trialNetwork: Boolean, trialNetworkDaysLeftAsOfStartTime: Int, trialNetworkDaysLeftStartTimeMs: Long)
	fun matchesNetwork(networkUrl: String?, username: String?): Boolean
	fun withUsername(username: String): Account2
	// Any of the three arguments may be null.
	fun matchesCredentials(networkUrl: String?, username: String?, password: String?): Boolean
	fun toJson(): JSONObject
	fun setDialog(dialog: DialogRequest)
	fun setNotificationToken(token: String)
	/** What the account subscribes its pushes under: its id, which each push carries back as its "pn" (see PushNotificationHandler). */
	val pnKey: String get() = id
	fun setTrial(trial: Boolean)
	fun setId(id: String)
	// A copy of this account that stands for another account id (see DeferredSignIn); sso marks it
	// as signing in through single sign-on.
	fun createAccount(sso: Boolean, accountId: String?): Account2 = duplicate().also {
		it.setId(accountId ?: "")
		if (sso) it.setDialog(DialogRequest.Sso)
	}
	fun setAccountId(accountId: String?) = setId(accountId ?: "")
	@Suppress("INAPPLICABLE_JVM_NAME") @JvmName("setAccountTypeOrDefault")
	fun setAccountType(type: DialogRequest?) = setDialog(type ?: DialogRequest.Seldezo)
	// This account's network under another user name, to look that account up in the stored list.
	fun findAccount(username: String?): Account2 = withUsername(username ?: "")
	fun setSettingsJson(json: JSONObject?)
	fun linkTo(trialAccount: Account2?)
	fun clearState()
	fun hasAccountId(accountId: String?): Boolean
	fun setAddresses(addresses: List<Address2>?)
	fun hasSession(): Boolean
	fun matchesSsoUrl(ssoUrl: String?): Boolean
	fun getSsoProvider(): String?
	fun isMdmAccount(): Boolean
	fun hasPassword(): Boolean
	fun setDirty(dirty: Boolean)
	fun hasPendingSync(): Boolean
	fun setPreferences(preferences: JSONObject?)
	fun getRemoteFlag(): ConfigEntry<Boolean>
	fun duplicate(): Account2
	/** A detached copy of this account (as duplicate), under the name that the login errors take it by. */
	override fun copy(): Account2 = duplicate()
	/** The key that the login handshake names the account's session by: its id. */
	fun getSessionKey(): String = id
	fun isParentOf(account: Account2?): Boolean
	fun isRegistered(): Boolean
	fun isReady(): Boolean
	// An account on a work network (a server is configured), as opposed to a consumer account.
	fun isWorkAccount(): Boolean
	// Takes over every setting of the given account; a null account resets this one.
	fun copyFrom(a: Account2?)
	fun getServer(): AccountDomains?
	fun getSsoUrl(): String?
	fun getCustomizations(): AccountDomains = customization
	val isLoggedIn: Boolean get() = isSignedIn
	// An account that holds no credentials of its own, as the report screen tests it.
	fun isAnonymous(): Boolean = !isSignedIn
	// Set up with a network or SSO server, the opposite of isNew.
	val isConfigured: Boolean get() = !isNew()
	// The host of the account's network, or "" when none is set or it does not parse.
	val domain: String get() = networkUrl?.let { url ->
		runCatching { java.net.URL(if (url.contains("://")) url else "http://$url").host }.getOrNull()
	} ?: ""
	// Work (managed) accounts take their settings from the config store, other accounts from the
	// remote flags, as VoiceStateSource does.
	fun usesConfigStore(): Boolean = isWorkAccount()
	// Signing out goes through the running session; it is under way while that session signs this account out.
	fun isSigningOut(): Boolean = kotlin.reflect.d0_2.h?.let { it.isSigningOut && it.account === this } == true
	fun signOut() {
		kotlin.reflect.d0_2.h?.signOutAccount(this, null, null)
	}
	// Settings mode: the account's lists, such as the blocked names, are kept in its settings.
	fun isSettingsMode(): Boolean = usesConfigStore()
	// Signed in: the account holds credentials to use.
	fun isActive(): Boolean = isUsable()
	// A work (mesh) account under the names its callers use.
	fun isMesh(): Boolean = isWorkAccount()
	fun isAtWork(): Boolean = isWorkAccount()
	fun isSeldezoWork(): Boolean = isWorkAccount()
	// An enterprise account, as the upgrade screens and the analytics call a work account.
	fun isEnterprise(): Boolean = isWorkAccount()
	// A work account's network manages its channels and contacts: adding channels, importing users
	// and opening profiles are not offered.
	fun isRestricted(): Boolean = isWorkAccount()
	// The custom status text: setDisplayName sets it and alias reads it.
	fun getStatusText(): String = alias ?: ""
	fun setStatusText(text: String) = setDisplayName(text)
	fun getStatusMessage(): String = getStatusText()
	fun setStatusMessage(text: String) = setStatusText(text)
	// The SSO provider and token type under the names that a sign-in with a server config reads.
	fun getNetworkKey(): String? = provider
	fun getExpiration(): DialogRequest = defaultDialog
	// The user's locale is the languages of the profile; the UI settings are the account options.
	fun getLocale(): Array<String>? = profile.getLanguages()
	fun setLocale(languages: Array<String>?) = profile.setLanguages(languages)
	fun getUiSettings(): JSONObject = getOptions()
	fun setUiSettings(options: JSONObject) = setOptions(options)
	// Whether the given account is still this one, as a status update that was sent for it asks.
	fun matches(account: Account2): Boolean = isSameAccount(account)
	fun setCustomization(customization: AccountDomains, serverConfig: String?) = applyCustomization(customization, serverConfig)
	// The flag that setStatus stores beside the status.
	fun statusFlag(): Boolean = isBlocked
	fun isBusy(): Boolean = statusFlag()
	fun getAccountId(): String = id
	/** The key that the account's cached pictures are kept under: its id (see PictureCache). */
	fun imageCacheKey(): String = getAccountId()
	/**
	 * Replaces the stored picture of the account's user: its data in chunks (null for none) and its
	 * timestamp. Only the accounts that the device stores keep a picture (ServerAccount).
	 */
	fun onSessionData(sessionData: Array<ByteArray?>?, ttl: Long) {}
	/** The config that the account's network sent, as toJson keeps it (see setServerConfig). */
	fun getServerConfig(): ServerConfig = ServerConfig(toJson().optString("serversConfig", ""))
	fun getLinks(): ServerLinks = getServerConfig().getLinks()
	// What a sign-in copies into a new account: the SSO provider and token type that createAccount
	// takes, the key pair with its timestamp, the network's config and the status.
	fun getLanguage(): String? = provider
	fun getTimeZone(): DialogRequest = defaultDialog
	fun getSignInData(): CryptoKeys? = keys
	fun getSignInExtras(): Long
	fun setSignInData(keys: CryptoKeys?, timestamp: Long)
	fun getServerSettings(): String? = toJson().opt("serversConfig") as String?
	fun setServerSettings(serverConfig: String?) = setServerConfig(serverConfig)
	fun getState(): Int = status
	fun setState(state: Int) = setStatus(state, statusFlag())
	/** The switches that the account's analytics follow: the server's features and the remote ad attribution flag. */
	fun getFeatures(): AccountFeatures = AccountFeatures(app.config.Features.current, app.dispatch2.FirebaseFlags.instance)
	// What the network lets the user do with channels, from the same config.
	fun permissions(): app.channelflow.ChannelPermissions = app.channelflow.ChannelPermissions(toJson().optString("serversConfig", ""))
	// An administrator of the account's network: its config lets the user manage the channels.
	fun isAdmin(): Boolean = permissions().isChannelManagementAllowed()
	/** Whether the user owns the account's network: its owner is the one who manages it (isAdmin). */
	fun isNetworkOwner(): Boolean = isAdmin()
	/** Whether the account's server lets it create channels. */
	fun canCreateChannels(): Boolean = permissions().isChannelCreationAllowed()
	/** A trial account that its creation flow made starts its trial. */
	fun activate() = setTrial(true)
	/** Takes the account that it was created from as its parent. */
	fun inheritSettings(account: Account2?) = setParent(account)
	// Whether the account's network lets the app show its overlay (OverlayManager asks).
	fun isOverlayAllowed(): Boolean
	// Whether emergency alerts are on for this account (the emergency manager asks).
	fun isEmergencyEnabled(): Boolean
	// Whether the account signs in with the device's accounts, which needs GET_ACCOUNTS.
	fun usesDeviceAccounts(): Boolean
	// Whether the user may type the network name in, as SSO sign-in asks when no SSO URL is set.
	fun isNetworkConfigurable(): Boolean
	// The id of the account's network, which applyCustomization takes beside the domains.
	fun getNetworkId(): String?
	// Whether another account's network is this one's; network names ignore case.
	fun isSameNetwork(account: Account2): Boolean = networkUrl.equals(account.networkUrl, ignoreCase = true)
	// Whether this account may be merged into the given one, which then replaces it.
	fun canMerge(account: Account2): Boolean
	// The account's connection to its server; a power off drops it (see PowerOffReceiver).
	fun getConnection(): app.net.Connection
	// The account's settings and stored preferences as JSON, which an SSO result takes over from
	// the account that started the flow.
	fun getOptions(): JSONObject = settings.toJson()
	fun setOptions(options: JSONObject) = settings.applyJson(options)
	fun getProperties(): JSONObject? = preferences
	fun setProperties(properties: JSONObject?) = setPreferences(properties)
	// A copy of this account on the network of the given domain (see domain).
	fun withDomain(domain: String): Account2 = withNetworkUrl(domain)
	// What the account list reads of an account: a consumer account is on no work network; an SSO
	// account signs in with the SSO token type, and its SSO user is the provider id that the sign-in
	// stores (empty until then); a network account names its network, whose customization gives the
	// display name; an account has shifts when its shared-device (shift) setting is on.
	fun isConsumer(): Boolean = !isWorkAccount()
	fun isSso(): Boolean = defaultDialog == DialogRequest.Sso
	// The password can be changed on an account that signs in with one; an SSO account has none here.
	fun canChangePassword(): Boolean = hasPassword() && !isSso()
	fun getSsoUserId(): String? = getSsoProvider()
	fun isNetworkAccount(): Boolean = !networkUrl.isNullOrEmpty()
	fun getNetworkName(): String? = networkUrl
	fun getNetworkConfig(): AccountDomains = customization
	/** The account's network, as its customization describes it: the error texts and the profile screen read it. */
	fun getNetwork(): AccountDomains = customization
	/**
	 * The channel side of the signed-in account: the contact list of the running session, which
	 * keeps the channel invitations; an empty list while no session runs.
	 */
	val channelManager: app.channel.ContactList
		get() = kotlin.reflect.d0_2.h?.contactRepository
			?: app.channel.ContactList(app.ui.AppServices.logger, null, null)
	fun hasUsername(): Boolean = username.isNotEmpty()
	fun hasShifts(): Boolean = enabledFlag.value
	// A team account is one on a work network, as the prompts and the contact list call it; a
	// managed account is one that the device's management (MDM) set up.
	fun isTeamAccount(): Boolean = isWorkAccount()
	fun isManaged(): Boolean = isMdmAccount()
	// A team network has an admin console, and the network's administrators may use it.
	fun hasConsole(): Boolean = isTeamAccount()
	fun canUseConsole(): Boolean = isAdmin()
	// The id of the account's customization, which a locked config keeps.
	fun getCustomizationId(): String? = customization.getId()
	// The account's network, under the name that the MDM sign-in looks the stored account up by.
	val host: String? get() = networkUrl
	// The token that the account signs in with (see token); an MDM sign-in copies it over.
	var sessionToken: String?
	// Set when the token that the account signs in with came from a single sign-on: it is then sent as the auth token (see authToken).
	fun setSingleSignOn(singleSignOn: Boolean)
	// How the account signs in (see defaultDialog), as the MDM sign-in sets it.
	var accountType: DialogRequest
		get() = defaultDialog
		set(value) = setDialog(value)
	// Marks the account as the one that the app signs in now (see AccountManager2.firstActive).
	fun setActive(active: Boolean)
	// The plug-ins' zwShared feature: the account is shared on a shared device (see enabledFlag).
	fun setZwShared(shared: Boolean) {
		enabledFlag.value = shared
	}
	fun isSameAs(account: Account2?): Boolean = account != null && isSameAccount(account)
	// The account's copy of the app's auto flag (ConfigStore.autoFlag), kept in its settings.
	fun setAutoFlag(value: Boolean) = settings.setBoolean("autoFlag", value)
	// Marks an account that an SDK sign-in asked to be temporary, kept in its settings like autoFlag.
	fun setTemporary(temporary: Boolean) = settings.setBoolean("temporary", temporary)
	// Marks an account that an SDK sign-in created, kept in its settings like temporary.
	fun setSdkAccount(sdk: Boolean) = settings.setBoolean("sdk", sdk)
	fun isSdkAccount(): Boolean = settings.getBoolean("sdk", false)
	// The settings, under the name that the history request records the channels' last seen times in.
	val historyStore: AccountSettings get() = settings
	// The features that the account signs in with, a bit mask that the server is sent.
	fun getFlags(): Long
	fun getSignInFlags(): Long = getFlags()
	// The account's shared-device (shift) setting, under the name that the supernode subscribe reads.
	fun getSnEnabled(): ConfigEntry<Boolean> = enabledFlag
	// The address whose server config a sign-in with a config downloads (below it): the account's network.
	fun getSignInKey(): String? = networkUrl
	// Marks the account as set up (see isConfigured) once its customization is taken over.
	fun setConfigured(configured: Boolean)
	/** What bars the account from signing in: a blocked account is locked (see isBlocked). */
	fun getRestrictions(): Restrictions = Restrictions(isBlocked)
	class Restrictions(private val locked: Boolean) {
		fun isLocked(): Boolean = locked
	}
	/** The account's plan as the subscription screens read it: its store purchase is kept under the account's auth token (see SubscriptionViewModel.updateTexts). */
	fun restrictions(): PlanRestrictions = PlanRestrictions(authToken)
	class PlanRestrictions(private val purchaseKey: String?) {
		/** The key of the purchase whose plan the store's cancellation flow opens. */
		fun nextPlan(): String? = purchaseKey
	}
	/** Whether the account's work network has been purchased (see PurchasePolicy); false while that is unknown. */
	val isPro: Boolean get() = (profile as? app.account.WorkNetworkUser)?.workNetworkPurchased == true
	/** The account's plan as the invite screen checks it: active once the network is purchased. */
	val plan: Plan get() = Plan(isPro)
	/** Whether the account has every feature regardless of the network's settings: once its work network is purchased (isPro). */
	fun hasFullAccess(): Boolean = isPro
	class Plan(val isActive: Boolean)
	/** What the in-app purchase option of the account follows (see InAppPurchaseOption). */
	val policy: PurchasePolicy get() = PurchasePolicy(this)
	class PurchasePolicy(private val account: Account2) {
		/** In-app purchases are offered to the users of the IAP experiment (as the upgrade screen's refresh checks). */
		fun isPurchasingAllowed(): Boolean = app.dispatch2.FirebaseFlags.isIapExperimentEnabled
		/** The in-app store is shown while its tab is turned on. */
		fun isStoreEnabled(): Boolean = app.dispatch2.FirebaseFlags.isIapTabEnabled
		/** An upgrade is on offer until the account's network has been purchased. */
		fun isUpgradeAvailable(): Boolean = (account.profile as? app.account.WorkNetworkUser)?.workNetworkPurchased != true
	}
	// PTT buttons talk on a signed-in account: one that holds credentials to use (see isUsable).
	fun canUsePttButtons(): Boolean = isUsable()
	fun isSame(account: Account2?): Boolean = isSameAs(account)
	// The per-contact preferences (muted flags and the like) live in the account's settings.
	fun getContactPreferences(): AccountSettings = settings
	// The user may set the offline status only on an account that is signed in (see isUsable).
	fun canGoOffline(): Boolean = isUsable()
	// The user may talk on a signed-in account, as on its PTT buttons (see canUsePttButtons).
	fun isTalkAllowed(): Boolean = canUsePttButtons()
	// Takes over the customization of the account's server with its config (see applyCustomization).
	fun setServer(customization: AccountDomains, serverConfig: String?) = applyCustomization(customization, serverConfig)
	// An account that a plug-in set up is enabled once it is marked as configured (see setConfigured).
	fun setEnabled(enabled: Boolean) = setConfigured(enabled)
	// The account's message and invitation counts, as its contact list keeps them.
	fun getMessageStats(): ContactRepository = contactRepository
	// What the network lets the user do, from the config that it sent (see permissions).
	fun getCapabilities(): app.channelflow.ChannelPermissions = permissions()
	// The signed-in user's own account, under the name that the supernode sign-in reads it by.
	fun getSelf(): Account2 = this
	// The largest packet that the supernode takes (its "mps"), kept in the settings as their size (see AccountSettings.getMaxUploadSize).
	fun setAccessLevel(maxPacketSize: Int) = settings.setVersion(maxPacketSize)
	// The login servers of the account's network (see AccountDomains.getDomains), kept in its settings.
	fun setDomains(domains: Array<Address2>?) { settings.addresses = domains }
	// What the sign-in analytics report of the account: a work or a consumer server, the network's
	// name, and the key pair that the account signs in with (see keys), if it has one.
	fun serverType(): String = if (isWorkAccount()) "work" else "consumer"
	fun networkName(): String? = getNetworkName()
	fun certificate(): CryptoKeys? = keys
}
