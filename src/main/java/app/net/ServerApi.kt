package app.net

import app.account3.Account2
import app.contacts.ChannelSettings
import app.contacts.Contact
import app.crypto.PublicKey2
import app.ui.Address2
import app.ui.EventListener

/**
 * The session's link to its login and API server: the addresses it uses, the protocol level the
 * server speaks, the public keys it hands out and the account and channel calls made to it.
 */
interface ServerApi {
    /** The address that requests go to now. */
    val currentAddress: Address2?

    fun getServerAddress(): Address2?

    fun getBaseAddress(): Address2?

    fun getLastAddress(): Address2?

    /** The API level of the server; 2 and above support the newer channel calls. */
    fun getApiLevel(): Int

    fun getProtocolVersion(): Int

    /** The protocol status of the server; above 1 the replies carry timestamps. */
    fun getStatus(): Int

    /** The connection state: below 2 the server is not reachable. */
    fun getState(): Int

    fun getCount(): Int

    fun getPublicKey(): PublicKey2?

    fun getServerKey(): PublicKey2?

    /** The public key of the given user, from the server's key cache. */
    fun findPublicKey(username: String?): PublicKey2?

    /** Asks the server for the public key of the given user. */
    fun fetchPublicKey(username: String?): PublicKey2?

    fun getKeyForContact(contact: Contact?): PublicKey2?

    fun getPublicKeyFor(address: Address2?): PublicKey2?

    fun getAddressKey(address: Address2?): PublicKey2?

    /** The same lookups under the names that some requests call them by. */
    fun getSession(): PublicKey2? = getPublicKey()

    fun getPublicKey(contact: Contact?): PublicKey2? = getKeyForContact(contact)

    fun getContactKey(contact: Contact?): PublicKey2? = getKeyForContact(contact)

    fun getPublicKeyForContact(contact: Contact?): PublicKey2? = getKeyForContact(contact)

    fun findPublicKeyForContact(contact: Contact?): PublicKey2? = getKeyForContact(contact)

    fun getKeyByAddress(address: Address2?): PublicKey2? = getAddressKey(address)

    fun findPublicKey(address: Address2?): PublicKey2? = getAddressKey(address)

    /** Refreshes what the server knows of the contact for the given account. */
    fun refreshContact(account: Account2, contact: Contact)

    /** Where the server's unsolicited events go. */
    fun setListener(listener: EventListener?)

    fun isValidUsername(username: String?): Boolean

    /**
     * Looks the user up at the server of the given customization for the signed-in user
     * [currentUserId], and sets [online] to whether the name is free for a new account; false
     * when the lookup failed.
     */
    fun lookupUser(customization: app.ui.AccountDomains, username: String, online: app.clock.BoolRef, currentUserId: String?): Boolean

    /** The users that the server finds under the given email address, for the account; null when the search failed. */
    fun searchContactsByEmail(account: Account2, query: String): List<app.channel.ChatUser>?

    /** The users that the server finds under the given phone number, for the account; null when the search failed. */
    fun searchContactsByPhone(account: Account2, query: String): List<app.channel.ChatUser>?

    /**
     * Changes the account's password on the server and returns the account with the new password;
     * a refusal throws [ProtocolException2] with the server's code.
     */
    @Throws(ProtocolException2::class)
    fun updatePassword(oldPassword: String?, newPassword: String?, account: Account2, customization: app.ui.AccountDomains): Account2

    /**
     * Creates an account with the given credentials, email and [phone] (null or empty when none was
     * given) at the server that the session uses. A refusal throws [ProtocolException2] with the
     * server's code and details.
     */
    @Throws(ProtocolException2::class)
    fun createAccount(
        username: String,
        password: String,
        email: String,
        phone: String?,
        sessionHost: String?,
        serverUrl: String?,
        customization: app.ui.AccountDomains
    ): Account2

    /** Changes a channel's settings; -1 means success, any other value is an error code. */
    fun updateChannel(
        account: Account2,
        channelName: String?,
        topic: String?,
        settings: ChannelSettings?,
        rejoin: Boolean,
        persistent: Boolean,
        password: String?
    ): Int

    /** Creates a channel owned by the account; -1 means success, any other value is an error code. */
    fun createChannel(
        account: Account2,
        channelName: String?,
        password: String?,
        type: app.contacts.ConversationComparator,
        ownerCode: String?
    ): Int
}
