package app.net

import app.account3.Account2
import app.channel.ChatUser
import app.clock.BoolRef
import app.contacts.ChannelSettings
import app.contacts.Contact
import app.contacts.ConversationComparator
import app.core3.ParseUtils
import app.core.NetworkState
import app.crypto.PublicKey2
import app.inject.Provider2
import app.login.LoginSession
import app.session.BaseEncryptedRequest
import app.session.ChannelEditRequest
import app.session.CreateAccountRequest
import app.session.PublicKeyRequest
import app.session.UserLookupRequest
import app.ui.AccountDomains
import app.ui.Address2
import app.ui.EventListener
import app.ui.LogSink
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * The session's link to its login and API server (ServerApi): the server of the signed-in account,
 * the protocol level that the last login reply gave, and the public keys that the server hands out,
 * fetched with PublicKeyRequest and kept for the session. Lookups and searches go to the server
 * through UserLookupRequest.
 *
 * A password change is sent as the change_password command, a sign-up as create_account
 * (CreateAccountRequest), and a channel's creation and settings as create_channel and
 * update_channel (ChannelEditRequest).
 */
class ServerApiImpl(
    /** The session whose server this is (ClientSession). */
    private val sessionProvider: Provider2<*>,
    private val logSink: LogSink,
) : ServerApi {

    private val session: ClientSession
        get() = sessionProvider.get() as ClientSession

    /** The reply of the last login, or null before one was taken. */
    @Volatile
    private var login: LoginSession? = null

    /** The address that the last request went to. */
    @Volatile
    private var lastAddress: Address2? = null

    /** The server's own public key, once fetched. */
    @Volatile
    private var serverKey: PublicKey2? = null

    @Volatile
    private var listener: EventListener? = null

    /** The users' keys, by lower-case name. */
    private val userKeys = ConcurrentHashMap<String, PublicKey2>()

    /** The locations' keys, by address (as Address2.format(true) writes it). */
    private val addressKeys = ConcurrentHashMap<String, PublicKey2>()

    /** Takes the login reply: its protocol level, its server and the server key it was made with. */
    fun applyLogin(login: LoginSession) {
        this.login = login
        lastAddress = login.address
        serverKey = login.tracker
    }

    /** The address of the last request, else the server of the account. */
    override val currentAddress: Address2?
        get() = lastAddress ?: getServerAddress()

    /**
     * The server of the signed-in account: the login server that took its last login, else its
     * server URL. A work account's network is no host: its requests go where it signed in.
     */
    override fun getServerAddress(): Address2? = login?.address ?: session.getServerLocation()

    override fun getBaseAddress(): Address2? = getServerAddress()

    override fun getLastAddress(): Address2? = currentAddress

    /**
     * The protocol level of the last login reply; without one, as that reply reads a missing "v":
     * 1 for a signed-in account and 2 for any other.
     */
    override fun getProtocolVersion(): Int = login?.protocolVersion ?: if (session.getAccount().isSignedIn) 1 else 2

    override fun getApiLevel(): Int = getProtocolVersion()

    override fun getStatus(): Int = getProtocolVersion()

    override fun getCount(): Int = getProtocolVersion()

    /** The session's connection state: 2 online, 1 connecting, 0 offline. */
    override fun getState(): Int = session.getStatus()

    /** The server's public key, asked of the server the first time. */
    override fun getPublicKey(): PublicKey2? {
        serverKey?.let { return it }
        val server = currentAddress ?: return null
        val request = PublicKeyRequest(session, null as Address2?, server)
        request.run()
        val key = request.publicKey
        if (key == null) {
            logSink.error("Can't get the public key of $server (${request.errorMessage})")
        } else {
            serverKey = key
            lastAddress = server
        }
        return key
    }

    override fun getServerKey(): PublicKey2? = getPublicKey()

    override fun findPublicKey(username: String?): PublicKey2? =
        username?.let { userKeys[it.lowercase()] } ?: fetchPublicKey(username)

    /** Asks the server for the user's key and keeps it; null when the server has none. */
    override fun fetchPublicKey(username: String?): PublicKey2? {
        if (username.isNullOrEmpty()) {
            return null
        }
        val request = PublicKeyRequest(session, username, false, true)
        request.run()
        val key = request.publicKey
        if (key == null) {
            logSink.error("Can't get the public key of $username (${if (request.notFound) "not found" else request.errorMessage})")
        } else {
            userKeys[username.lowercase()] = key
        }
        return key
    }

    override fun getKeyForContact(contact: Contact?): PublicKey2? = findPublicKey(contact?.name)

    override fun getPublicKeyFor(address: Address2?): PublicKey2? = getAddressKey(address)

    /** The key of the location, asked of the server the first time. */
    override fun getAddressKey(address: Address2?): PublicKey2? {
        if (address == null) {
            return null
        }
        val id = address.format(true)
        addressKeys[id]?.let { return it }
        val request = PublicKeyRequest(session, address, null)
        request.run()
        val key = request.publicKey
        if (key == null) {
            logSink.error("Can't get the public key of $id (${request.errorMessage})")
        } else {
            addressKeys[id] = key
        }
        return key
    }

    /** Fetches the contact's key again and keeps it on the contact. */
    override fun refreshContact(account: Account2, contact: Contact) {
        val name = contact.name ?: return
        userKeys.remove(name.lowercase())
        fetchPublicKey(name)?.let { contact.setLocation(it) }
    }

    override fun setListener(listener: EventListener?) {
        this.listener = listener
    }

    /** Letters, digits and the separators ". _ - @" only. */
    override fun isValidUsername(username: String?): Boolean =
        !username.isNullOrEmpty() && username.all { it.isLetterOrDigit() || it == '.' || it == '_' || it == '-' || it == '@' }

    /**
     * Looks the name up; [online] is set to whether it is free (the server has no user of that
     * name), which the sign-up screen shows as available (SessionAction: Event(19) when set).
     */
    override fun lookupUser(customization: AccountDomains, username: String, online: BoolRef, currentUserId: String?): Boolean {
        // Before a sign-in no server is known and no key pair signs a lookup: the name is looked up at
        // the login servers that a sign-up goes to, as a channel's command is sent there.
        if (currentAddress == null) {
            val body = ParseUtils.toUtf8Bytes(JSONObject().put("command", "find_username").put("username", username).toString())
            val reply = loginServers(null, customization).firstNotNullOfOrNull { ChannelEditRequest(session, it, body, serverKey).apply { run() }.reply }
                ?: return false.also { logSink.error("Can't look up $username (no login server answered)") }
            val names = reply.optJSONArray("username") ?: org.json.JSONArray()
            online.value = (0 until names.length()).none { names.optString(it).equals(username, ignoreCase = true) }
            return true
        }
        val request = UserLookupRequest(session, username)
        request.run()
        if (request.failed) {
            logSink.error("Can't look up $username (${request.errorMessage})")
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val found = request.target as List<app.contact.Contact>
        online.value = found.none { it.getName().equals(username, ignoreCase = true) }
        return true
    }

    override fun searchContactsByEmail(account: Account2, query: String): List<ChatUser>? =
        search(query, ArrayList(), arrayListOf(query))

    override fun searchContactsByPhone(account: Account2, query: String): List<ChatUser>? =
        search(query, arrayListOf(query), ArrayList())

    /** The users that the server finds under the phones and emails, other than the own user and known contacts. */
    private fun search(query: String, phones: ArrayList<String>, emails: ArrayList<String>): List<ChatUser>? {
        val request = UserLookupRequest(session, phones, emails, null)
        request.run()
        if (request.failed) {
            logSink.error("Can't search for $query (${request.errorMessage})")
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return (request.target as List<app.contact.Contact>).map { ChatUser(it.getName() ?: it.getId()) }
    }

    /** The code of a server that can't be reached: 0 with a network, 17 without. */
    private fun unreachableCode(): Int = if (NetworkState.DEFAULT.isConnected()) 0 else 17

    /**
     * Sends change_password, sealed for the login server as the other commands (BaseEncryptedRequest),
     * and returns the account with the new password once the server took it. A refusal throws the
     * code of the server's error: 2 for a wrong current password, 7 for another error, and the code
     * of a server that can't be reached when no reply came.
     */
    override fun updatePassword(oldPassword: String?, newPassword: String?, account: Account2, customization: AccountDomains): Account2 {
        val body = ParseUtils.toUtf8Bytes(JSONObject().put("command", "change_password")
            .put("old_password", oldPassword ?: "").put("password", newPassword ?: "").toString())
        val request = object : BaseEncryptedRequest(session) {
            override fun getSecretKey(): ByteArray? = body
        }
        request.run()
        if (request.payload is JSONObject) return account.withPassword(newPassword)
        val error = request.errorMessage
        logSink.error("Can't change the password of ${account.username} ($error)")
        val code = when (error) {
            "invalid password" -> 2
            null, in TRANSPORT_ERRORS -> unreachableCode()
            else -> 7
        }
        throw ProtocolException2(code, error, error, code == 0 || code == 17)
    }

    /**
     * Sends create_account (CreateAccountRequest) to the login server: the account's server
     * ([serverUrl], else [sessionHost], on the customization's port when it names none), else each
     * login server of the customization in turn until one answers. A created account is returned
     * for the name and network that the reply gives (the ones sent, when it gives none); a refusal
     * throws the code of the server's error, and the code of a server that can't be reached when
     * none answered.
     */
    override fun createAccount(
        username: String,
        password: String,
        email: String,
        phone: String?,
        sessionHost: String?,
        serverUrl: String?,
        customization: AccountDomains
    ): Account2 {
        val servers = loginServers(serverUrl?.takeIf { it.isNotEmpty() } ?: sessionHost, customization)
        var error: String? = "can't connect"
        for (server in servers) {
            val request = CreateAccountRequest(session, server, username, password, email, phone, serverKey)
            request.run()
            val reply = request.reply
            if (reply != null) {
                lastAddress = server
                val network = reply.optString("network").ifEmpty { serverUrl?.takeIf { it.isNotEmpty() } }
                return session.accountManager.create(reply.optString("username").ifEmpty { username }, password, network, customization)
            }
            error = request.errorMessage
            if (error != null && error !in TRANSPORT_ERRORS) break
        }
        logSink.error("Can't create the account $username (${error ?: "no login server"})")
        val code = signUpErrorCode(error)
        throw ProtocolException2(code, error, null, code == 0 || code == 17)
    }

    /** The code that the sign-up screen shows for the login server's error (LocalizedStrings.getErrorMessage). */
    private fun signUpErrorCode(error: String?): Int = when (error) {
        null, in TRANSPORT_ERRORS -> unreachableCode()
        "duplicate username" -> 3
        "invalid username" -> 24
        "short username" -> 26
        "invalid email" -> 37
        "account creation exceeded" -> 23
        "daily account creation exceeded" -> 25
        "inappropriate term" -> 54
        "banned" -> 32
        "busy" -> 16
        "update" -> 13
        else -> 7
    }

    /**
     * Sends update_channel for the channel (ChannelEditRequest): its description ([topic]), its type
     * as the option bits of the server's channel list and, when [rejoin] changes the password
     * protection, whether the channel is protected ([persistent], as Channel.setLoud stores it) with
     * the encoded [password] when there is one. -1 when the server took it, else its error's code.
     */
    override fun updateChannel(
        account: Account2,
        channelName: String?,
        topic: String?,
        settings: ChannelSettings?,
        rejoin: Boolean,
        persistent: Boolean,
        password: String?
    ): Int {
        val body = channelCommand("update_channel", channelName, settings?.type?.ordinal ?: 0, password)
        if (topic != null) body.put("description", topic)
        if (rejoin) body.put("password_protected", persistent)
        return sendChannelCommand(account, channelName, body)
    }

    /**
     * Sends create_channel for a channel of the given type, with its encoded [password] and the
     * [ownerCode] when there are ones (ChannelEditRequest); -1 when the server created it, else the
     * code of its error (14 for a name that is taken).
     */
    override fun createChannel(
        account: Account2,
        channelName: String?,
        password: String?,
        type: ConversationComparator,
        ownerCode: String?
    ): Int {
        val body = channelCommand("create_channel", channelName, type.ordinal, password)
        if (!ownerCode.isNullOrEmpty()) body.put("owner_code", ownerCode)
        return sendChannelCommand(account, channelName, body)
    }

    /**
     * The channel command with the protocol level as remove_channel carries it, the name, the
     * options of the type (by its position in OPEN, BROADCAST, PROTECTED, PROTECTED_PLUS, as the
     * channel list reads the bits) and the password hash when there is one.
     */
    private fun channelCommand(command: String, channelName: String?, type: Int, password: String?): JSONObject {
        val body = JSONObject().put("command", command).put("v", getStatus()).put("name", channelName ?: "")
            .put("options", TYPE_OPTIONS.getOrElse(type) { 0 })
        if (!password.isNullOrEmpty()) body.put("passwordonlyhash", password)
        return body
    }

    /** The server of [host] on the customization's port when it names none, else the customization's login servers. */
    fun loginServers(host: String?, customization: AccountDomains): List<Address2> =
        listOfNotNull(host?.takeIf { it.isNotEmpty() }).map { customization.resolveAltAccount(Address2(it)) }
            .ifEmpty { customization.getDomains()?.filterNotNull().orEmpty() }

    /**
     * Sends the command (ChannelEditRequest) to the account's login server, as the sign-in finds it:
     * its own server, else (and always for a work account, whose network is no host, where the
     * customization names some) each login server of its customization in turn until one answers. -1 when
     * the server took it, else the code of its error (of a server that can't be reached when none
     * answered).
     */
    private fun sendChannelCommand(account: Account2, channelName: String?, body: JSONObject): Int {
        var error: String? = "can't connect"
        for (server in loginServers(account.serverUrl.takeIf { account.customization.getDomains().isNullOrEmpty() }, account.customization)) {
            val request = ChannelEditRequest(session, server, ParseUtils.toUtf8Bytes(body.toString()), serverKey)
            request.run()
            if (request.succeeded) {
                lastAddress = server
                return -1
            }
            error = request.errorMessage
            if (error != null && error !in TRANSPORT_ERRORS) break
        }
        logSink.error("Can't ${body.getString("command")} $channelName for ${account.username} ($error)")
        return when (error) {
            "duplicate channel" -> 14
            "no verified phone" -> 40
            "invalid channel name", "invalid description" -> 43
            "inappropriate term" -> 55
            else -> signUpErrorCode(error)
        }
    }

    private companion object {
        /** The errors of a request that got no reply from the server. */
        val TRANSPORT_ERRORS = setOf("can't connect", "read error", "send error", "unrecognized response", "can't create packet")

        /** The option bits of the channel types, as the server's channel list gives them. */
        val TYPE_OPTIONS = intArrayOf(0, 2, 4, 64)
    }
}
