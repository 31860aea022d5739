package app.contacts

import app.account3.Account2
import app.chat.ChannelSession
import app.chat.ProfileInfo
import app.history3.MessageItem
import login.LoginResponse
import org.json.JSONObject
import kotlinx.coroutines.flow.Flow

/**
 * Per-account view of contacts, channels, adhocs, counters and login state. It is the account's
 * contact group, so it is the account's GroupState too.
 */
interface ContactRepository : GroupState, contacts.ContactList {
    fun setNetworkStatus(
        trialNetwork: Boolean,
        networkEnabled: Boolean,
        networkIapEligible: Boolean
    )

    fun isEmpty(): Boolean
    fun isConfigured(): Boolean
    fun setNetworkIap(
        networkIapActive: Boolean,
        networkIapWasActive: Boolean,
        networkIapPlatform: String?,
        networkIapPurchaseTokenHash: String?
    )
    fun getLoginResponse(): LoginResponse?
    /** Whether the account's network keeps its users from inviting others. */
    val isRestricted: Boolean
    /** Whether the account's network is a secure (encrypted) one. */
    val isSecure: Boolean
    /** Whether the account's network is enabled, as setNetworkStatus's networkEnabled gives it. */
    val isEnabled: Boolean
    /** Whether the account's network may start a trial, as setNetworkStatus's networkIapEligible gives it. */
    val hasTrial: Boolean
    fun hasNetwork(): Boolean
    /** Whether the account is saved in a network, whose users can be sent a sign-on link (see hasNetwork). */
    fun isSaved(): Boolean = hasNetwork()
    fun isTrial(): Boolean

    fun setLoginResponse(loginResponse: LoginResponse?)

    fun isTrialExpired(): Boolean
    fun getDisplayName(): String?
    /** The list's own name and online state, under the names that the name resolver uses. */
    fun getOwnDisplayName(): String? = getDisplayName()
    val isConnected: Boolean get() = isOnline()

    fun saveState()
    /** [saveState], under the name that the session's bridge calls when the account changes. */
    fun save() = saveState()

    fun getCount(): Int

    fun getUsername(): String?

    fun reset()

    fun clearAll()

    fun getLastModified(): Long

    fun getAllMessages(): List<ProfileInfo>

    fun isInitialized(): Boolean

    fun isLoggedIn(): Boolean

    fun getAccount(): Account2?

    fun toJson() : JSONObject
    fun getSettingsJson() : JSONObject
    fun getPreferencesJson() : JSONObject?

    fun <T> reduceContacts(t : T, predicate : (Contact, T) -> T) : T
    /** [reduceContacts] over the contact list's rows, under the name that the list loader calls. */
    fun collectItems(item: com.seldezo.ui.ContactListItem?, selector: (Contact, com.seldezo.ui.ContactListItem?) -> com.seldezo.ui.ContactListItem?): com.seldezo.ui.ContactListItem? =
        reduceContacts(item, selector)
    /** Whether the list has loaded, under the name that the status handler and the list loader use. */
    fun isLoaded(): Boolean = isInitialized()
    /** The number of contacts, under the name that the invite tiles use. */
    fun getContactCount(): Int = getCount()
    fun sync()

    fun findRecordById(id: String) : ContactInfo?
    fun containsUser(username: String) : Boolean
    fun isBlocked(username: String): Boolean

    fun findUserRecord(username: String): AccessCode?

    fun findProfile(username: String?): NamedItem?

    fun getUnreadCount() : Int
    fun hasPending() : Boolean
    fun isAvailable(): Boolean

    fun getMessagesFor(username: String?): List<ProfileInfo>?

    fun getUnreadCountFlow(): Flow<Int>

    fun getBadgeCountFlow(): Flow<Int>

    fun getPendingCountFlow(): Flow<Int>

    fun getPendingCount(): Int

    fun isNotified(): Boolean

    override fun setSyncing(syncing: Boolean)

    fun hasUnread(): Boolean

    fun getUnreadTotal(): Int

    fun hasContact(contact: Contact?): Boolean

    fun refresh()

    fun getLastSyncTime(): Long

    fun setTimestamp(ts: Long)

    fun setLastUpdated(lastUpdateTime: Long)

    fun getSession(): ChannelSession?

    fun containsName(name: String?): Boolean
    /** [containsName], under the name that the contact actions use. */
    fun contains(name: String?): Boolean = containsName(name)

    fun canAddName(name: String): Boolean

    fun getPendingTotal(): Int

    fun getAdhocUsers(adhoc: Adhoc): List<ContactDetails>?

    fun hasChannel(name: String?): Boolean

    fun findChannel(name: String?): Group2?

    /** The channel of that name, under the name that the profile screen uses. */
    fun getChannel(name: String?): Group2? = findChannel(name)

    fun getAdhocs(): List<Adhoc>

    override fun isSyncing(): Boolean

    fun isMaster(): Boolean

    fun getAllUsernames(): List<String>

    fun getContactByName(name: String?, type: Int): Contact?
    /** The user (type 0) of this name; screens look moderators and authors up by name alone. */
    fun findContact(name: String?): Contact? = getContactByName(name, 0)

    fun getMergedUsers(
        users: List<ContactDetails>,
        excludeName: String?,
        limit: Int = 0
    ): List<ContactDetails>

    fun getStatusText(): String?

    fun getOrCreateChannel(name: String?): Group2?

    fun isSelected(): Boolean

    fun updateContact(contact: Contact)

    fun getLabel(): String?
    fun findContactById(id: String?): Contact?

    fun getLastUpdated(): Long

    fun getPrimaryName(): String?

    fun visitContacts(callback : ((Contact, MessageItem?) -> Unit)?): Boolean

    fun findUserByName(name: String?): ContactDetails?

    fun findGroup(name: String?): Group2?

    fun selectContact(contact : Contact)

    override fun forEachContact(predicate: (Contact) -> Unit)

    /** The contacts of the list, in the order that [forEachContact] visits them. */
    fun getItems(): List<Contact> {
        val items = ArrayList<Contact>()
        forEachContact { items.add(it) }
        return items
    }

    /** The list as the message parsers read it: a user by name, and any contact by name. */
    override fun findUser(name: String?): Contact? = findUserByName(name)
    override fun findByName(name: String?): Contact? = findContact { Contact.namesEqual(it.name, name) }

    fun isOnline(): Boolean

    fun getNickname(username: String?): String?

    fun getUnreadCount2(): Int

    fun isFavorite(): Boolean

    fun getOnlineCount(): Int

    fun getOnlineCountFlow(): Flow<Int>

    /**
     * Same default rule as getMergedUsers, and entries in channelUsers may be null.
     */
    fun getMergedChannelUsers(
        channelUsers: List<ChannelUser?>,
        excludeName: String?,
        limit: Int = 0
    ): List<ContactDetails>

    fun hasPrimaryContact(): Boolean
    fun getPrimaryUsername(): String?

    fun getMergedNames(names: List<String?>, excludeName: String?, limit: Int = 0): List<ContactDetails>
    /** Each of the names once, as [findUserByName] gives it or else as a user of that name: the blocked-users screen lists every blocked name. */
    fun mergeNames(names: List<String?>, excludeName: String?, limit: Int): List<ContactDetails> =
        names.filterNotNull().filter { excludeName == null || !Contact.namesEqual(it, excludeName) }.distinctBy { it.lowercase() }
            .map { findUserByName(it) ?: app.channel.ChatUser(it) }.let { if (limit > 0) it.take(limit) else it }

    /**
     * Elements may be null, so iteration must check each one.
     */
    fun getContacts(): List<Contact?>
    /** The listed users (type 0) and channels (types 1 and 3). */
    fun getUserCount(): Int = getContacts().count { it?.type == 0 }
    fun getChannelCount(): Int = getContacts().count { it?.type == 1 || it?.type == 3 }
    fun isContactKnown(contact: Contact): Boolean
    fun searchContacts(
        regex: String,
        mine: Boolean
    ): List<Contact?>
    fun findContact(predicate: (Contact) -> Boolean): Contact?
    /** This list's own entry for the given contact: the one of the same name and type, or null. */
    fun findContact(contact: Contact?): Contact? = contact?.let { getContactByName(it.name, it.type) }
    /** The muted state of [contact] as this list holds it; null when the list does not hold the contact. */
    fun getMuteState(contact: Contact): Boolean? = findContact(contact)?.isMuted
    /** Whether the list's own entry for [contact] is hidden; a contact that the list lacks is not. */
    fun isHidden(contact: Contact?): Boolean = findContact(contact)?.isHidden() ?: false
    /** The contact of that name and type. */
    fun findContact(name: String?, type: Int): Contact? = getContactByName(name, type)

    fun getStatus(): String?

    fun getOrCreateContact(name: String, type: Int): Contact

    fun isActive(): Boolean

    fun isReady(): Boolean

    /**
     * Accepts and may return null.
     */
    fun resolveContact(contact: Contact?): Contact?

    /** The repository's own copy of [contact], as resolveContact finds it; null when it holds none. */
    fun getContact(contact: Contact?): Contact? = resolveContact(contact)
    /** The same lookup under the name that the location task uses. */
    fun getEquivalent(contact: Contact?): Contact? = resolveContact(contact)

    /** Adds the contact to the list, as the news bot adds its contact. */
    fun addContact(contact: Contact)
    /** [addContact], under the name that the adhoc create task calls on the account's conversations. */
    fun add(contact: Contact) = addContact(contact)

    fun removeContact(contact: Contact): Boolean
    /** [removeContact], under the name that the leave task calls on the account's contacts. */
    fun remove(contact: Contact): Boolean = removeContact(contact)

    /** The contacts that the account talked with lately, as the recents tab lists them. */
    fun recents(): List<Contact>

    /** Takes the contact out of [recents]; the contact itself stays in the list. */
    fun removeRecent(contact: Contact)

    /**
     * The code and the list are both optional, and the result may be null; the list receives the
     * codes that are dropped (the status handler sends them on).
     */
    fun findByCode(code: String?, remove: MutableList<AccessCode>?): AccessCode?
}
