/*
 * Stand-in for the app's login and supernode servers, which can't be had here: a small local
 * server on 127.0.0.1 (plain TCP, no TLS), written from the app's client code, that answers what
 * the client sends. The login port hands out public keys, creates accounts, signs users in (the
 * handshake of the app's LoginTask; an account whose data holds a "2fa" code is asked for it), edits channels and changes passwords; the supernode port
 * gives the nearest supernode, takes the subscribe that makes a connection a user's pipe, keeps
 * statuses, contact lists, the accounts' lists (favourites), the users muted by an account and
 * in a channel, and images, and relays the users'
 * commands, confirmations and voice packets to the other signed-in clients. Accounts, contacts and channels are kept in a data file
 * (Store). The sign-in answer grants no licence.
 *
 * Run: LocalServer [data file] [login port] [supernode port] [web services port] (default server.json,
 * 7101, 7102, 7103); it writes the config of the app's "servers" setting to servers.json beside the
 * data file. The web services (HttpService) answer on the fourth port.
 */
package server

import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

class LocalServer(dataFile: File, private val wantedLoginPort: Int = 0, private val wantedSnPort: Int = 0, private val wantedHttpPort: Int = 0) : Closeable {
    private val store = Store(dataFile)
    private val keys = store.keys
    private lateinit var loginSocket: ServerSocket
    private lateinit var snSocket: ServerSocket
    private val clients = CopyOnWriteArrayList<Client>()
    private val images = ConcurrentHashMap<String, ByteArray>()
    private val nextId = AtomicInteger()
    private val lastRecordId = AtomicLong()

    /** The ts last given to a message of each channel, in seconds: each message of a channel gets its own. */
    private val lastChannelTs = ConcurrentHashMap<String, Long>()
    private val http = HttpService(store, { channel -> members(channel).count { online(it).isNotEmpty() } }, { config() }, ::joined)

    /** The locations of the channels, which their members' packets are routed to (127.0.0.2, one port each; scored 30 in their statuses, as a pipe's location). */
    private val channelLocations = ConcurrentHashMap<String, String>()

    /** What reached a channel while a member was away, as it would have reached the member, kept for the member's offline_get. */
    private val held = ConcurrentHashMap<String, MutableList<Packet>>()

    /** How long the supernode takes to answer a keep-alive (snka), in ms, as a far or busy one does; 0 answers at once. */
    @Volatile var keepAliveDelayMs = 0L

    /** How many keep-alives reached the server. */
    val keepAlives = AtomicInteger()

    val loginPort: Int get() = loginSocket.localPort
    val snPort: Int get() = snSocket.localPort
    val httpPort: Int get() = http.port
    private val snAddress get() = "127.0.0.1:$snPort"

    /** Binds both ports on 127.0.0.1 and serves each connection on its own thread. */
    fun start(): LocalServer {
        loginSocket = ServerSocket(wantedLoginPort, 50, InetAddress.getLoopbackAddress())
        snSocket = ServerSocket(wantedSnPort, 50, InetAddress.getLoopbackAddress())
        http.start(wantedHttpPort)
        for (listener in listOf(loginSocket, snSocket)) {
            thread(isDaemon = true, name = "server accept ${listener.localPort}") {
                while (!listener.isClosed) {
                    val socket = runCatching { listener.accept() }.getOrNull() ?: break
                    thread(isDaemon = true, name = "server ${socket.port}") { serve(Client(socket)) }
                }
            }
        }
        return this
    }

    /** The network config that the app's "servers" setting takes (NetworkConfig: logins, supernodes, the profiles server and the network's web services). */
    fun config(): String = JSONObject().put("network", "local").put("logins", JSONArray().put("127.0.0.1:$loginPort"))
        .put("supernodes", JSONArray().put(snAddress)).put("profiles", snAddress).put("web", "http://127.0.0.1:$httpPort/").toString()

    override fun close() {
        loginSocket.close()
        snSocket.close()
        http.close()
        for (client in clients) runCatching { client.socket.close() }
    }

    /** One connection: the user once it subscribed as that user's pipe, its location and status, and the recipients of its voice. */
    private inner class Client(val socket: Socket) {
        /** Where the others' packets reach the user: through this pipe, scored 30 as the client scores a location over TCP (ConnectRequest sends over TCP only to one above 10). */
        val location = "127.0.0.1:${socket.port} 30"
        @Volatile var user: String? = null
        @Volatile var status = "available"
        /** The user's own status text, as the last status_update gave it. */
        @Volatile var statusMessage = ""
        @Volatile var voice: List<Client> = emptyList()

        fun send(packet: Packet) {
            val bytes = packet.bytes()
            try {
                synchronized(this) { socket.getOutputStream().apply { write(bytes); flush() } }
            } catch (e: Exception) {
                runCatching { socket.close() }
            }
        }
    }

    private fun serve(client: Client) {
        clients.add(client)
        try {
            socket@ while (true) {
                val packet = Packet.read(client.socket.getInputStream()) ?: break@socket
                try {
                    handle(client, packet)
                } catch (e: Exception) {
                    log("can't handle a packet from ${client.user ?: client.location}: $e")
                    reply(client, packet, JSONObject().put("error", "bad request"))
                }
            }
        } catch (_: Exception) {
        } finally {
            clients.remove(client)
            runCatching { client.socket.close() }
            if (client.user != null) synchronized(store) { announce(client.user!!) }
        }
    }

    /** Whether the user is signed in here, through a pipe that is still open. */
    fun isSignedIn(user: String): Boolean = online(user).isNotEmpty()

    /** The network drops [user]'s connections: the server's end of each of the user's pipes closes. */
    fun drop(user: String) = online(user).forEach { runCatching { it.socket.close() } }

    private fun online(user: String?): List<Client> = clients.filter { it.user != null && it.user.equals(user, ignoreCase = true) }

    private fun handle(client: Client, packet: Packet) {
        if (packet.binary) {
            for (target in client.voice) target.send(packet)
            return
        }
        // A packet for other users names their locations: the rt header, or the pipe's "to" list.
        val to = (packet.headers["to"]?.split(",").orEmpty() + listOfNotNull(packet.headers["rt"])).map { it.trim().substringBefore(' ') }
        val route = to.firstOrNull { it in channelLocations.values } ?: client.location
        val channel = channelLocations.entries.firstOrNull { it.value == route }?.key
        val targets = if (channel != null) connected(channel).flatMap(::online).filter { it !== client }
            else clients.filter { it !== client && it.user != null && it.location.substringBefore(' ') in to }
        when (packet.headers["ct"]) {
            "snka" -> {
                keepAlives.incrementAndGet()
                val delay = keepAliveDelayMs
                if (delay > 0) thread(isDaemon = true) { Thread.sleep(delay); client.send(Packet.of("snka", ByteArray(0))) } else client.send(Packet.of("snka", ByteArray(0)))
            }
            // A voice packet (ct:a) names its recipient as the commands do.
            "confirm", "a" -> relay(client, packet, targets, route, channel)
            "json" -> if (channel != null && dispatchRequest(client, packet, channel)) {
                log("${client.user}: dispatch request to $channel")
            } else if (channel != null && subscribers(client, packet, channel)) {
                log("${client.user}: users of $channel")
            } else if (channel != null && roleChange(client, packet, targets, route, channel)) {
                log("${client.user}: role change in $channel")
            } else if (channel != null || targets.isNotEmpty()) {
                log("${client.user}: relayed to ${channel ?: targets.map { it.user }}")
                val rid = recordId()
                val away = if (channel == null) emptyList() else connected(channel).filter { online(it).isEmpty() && !it.equals(client.user, ignoreCase = true) }
                relay(client, packet, targets, route, channel, rid, away)
                // A voice message's packets follow it to the same recipients until its end.
                if (packet.headers["rte"] == "m") client.voice = targets
                reply(client, packet, JSONObject().put("recipients", targets.size).put("rid", rid))
            } else {
                val body = packet.body(keys)
                // A request whose token is "j+" (update_profile) is its JSON header (mid bytes long), then the pictures.
                val header = if (packet.headers["tok"] == "j+") packet.headers["mid"]?.toIntOrNull()?.coerceIn(0, body.size) ?: body.size else body.size
                val command = packet.headers["cmd"] ?: JSONObject(String(body, 0, header, Charsets.UTF_8)).optString("command")
                log("${client.user ?: packet.headers["un"] ?: client.location}: $command")
                val answer = synchronized(store) {
                    if (command.startsWith("upload_image")) upload(packet, body)
                    else command(client, packet, JSONObject(String(body, 0, header, Charsets.UTF_8))
                        .apply { if (header < body.size) put("pictures", body.copyOfRange(header, body.size)) })
                }
                if (answer is Packet) {
                    client.send(answer.also { copyIds(packet, it) })
                } else if (answer is JSONObject) {
                    reply(client, packet, answer)
                }
            }
        }
    }

    /** The id of a relayed message's record: the server's time of it in ms (the client keeps it as the message's time), unique. */
    private fun recordId(): Long = lastRecordId.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }

    /**
     * Hands the packet on to [targets] as coming from the sender: un names the sender, rt its location
     * (or the channel's). A packet to a [channel] reaches its members as the channel's, as the server's
     * own commands to them do: un names the channel as its entry does; a command, opened with the
     * channel's key (the server's, see channelStatus), which the members do not hold, names the sender
     * as its author and the server's time of it ([rid], in seconds, or a second past the channel's last ts, whichever is
     * later) as its ts, which names the message, and is signed by the
     * server; the other headers stay as sent.
     */
    private fun relay(client: Client, packet: Packet, targets: List<Client>, route: String, channel: String? = null, rid: Long = 0, away: List<String> = emptyList()) {
        val sender = client.user ?: packet.headers["un"]
        val headers = LinkedHashMap(packet.headers)
        headers.remove("to")
        if (sender != null) headers["un"] = sender
        headers["rt"] = route
        var raw = packet.raw
        if (channel != null) {
            headers["un"] = store.channel(channel)?.optString("name")?.takeIf { it.isNotEmpty() } ?: channel
            if (headers["ct"] == "json") {
                raw = JSONObject(String(packet.body(keys), Charsets.UTF_8)).put("author", sender).put("ts", lastChannelTs.merge(channel, rid / 1000) { last, now -> maxOf(last + 1, now) }).toString().toByteArray(Charsets.UTF_8)
                for (name in listOf("key", "ocl", "c", "icl")) headers.remove(name)
                headers["sign"] = keys.sign(raw)
            }
        }
        for (target in targets) target.send(Packet(headers, raw))
        for (user in away) held.getOrPut(user.lowercase()) { CopyOnWriteArrayList() }.add(Packet(headers, raw))
    }

    private fun copyIds(request: Packet, answer: Packet) {
        for (name in listOf("cid", "rid")) request.headers[name]?.let { answer.headers[name] = it }
    }

    /** Answers the request with [json], carrying its cid and rid, signed with the server's key. */
    private fun reply(client: Client, request: Packet, json: JSONObject, vararg headers: Pair<String, String?>) {
        val body = json.toString().toByteArray(Charsets.UTF_8)
        client.send(Packet.of("json", body, *headers, "sign" to keys.sign(body)).also { copyIds(request, it) })
    }

    private fun error(name: String) = JSONObject().put("error", name)

    /** The command sent to the server itself; a JSONObject or Packet answers it, null leaves it unanswered. */
    private fun command(client: Client, packet: Packet, json: JSONObject): Any? {
        val user = client.user ?: packet.headers["un"]
        val account = store.account(user)
        return when (json.optString("command")) {
            "get_public_key" -> publicKey(json)
            "create_account" -> createAccount(json)
            "logon" -> signIn(json)
            "create_channel" -> createChannel(account, json)
            "update_channel" -> updateChannel(account, json)
            "remove_channel" -> removeChannel(account, json)
            "change_password" -> changePassword(account, json)
            "get_blocked_ex", "get_trusted_ex", "get_muted_ex" -> roleList(account, json)
            "get_channel_alert_subscribers" -> alertSubscribers(account, json)
            "channel_admin_details" -> adminDetails(account, json)
            "emergency_start", "emergency_end" -> emergency(client, account, json)
            "get_emergencies" -> emergencies(account, json)
            "pin_message", "unpin_message" -> pin(account, json)
            "get_pinned_messages" -> pins(account, json)
            "get_user_info" -> userInfo(account, json)
            "set_user_info" -> setUserInfo(account, json)
            "find_nearest" -> JSONObject().put("location", JSONArray().put(snAddress))
            "subscribe" -> if (json.has("did")) subscribe(client, packet, json) else subscribeLists(client, account, json)
            "part_unsubscribe" -> partChannels(account, json)
            "status_update" -> statusUpdate(client, json)
            "add_contact" -> addContact(account, json)
            "remove_contact" -> names(json).onEach { removeContact(account, it, json.optBoolean("channel")) }.let { JSONObject() }
            "decline_contact" -> names(json).onEach { decline(account, it) }.let { JSONObject() }
            "find_username" -> findUsername(json)
            "list_add" -> listAdd(account, json)
            "list_remove" -> listRemove(account, json)
            "edit_list" -> editList(account, json)
            "edit_muted_list" -> editMuted(account, json)
            "block_contact", "unblock_contact" -> editBlocked(account, json)
            "create_conversation" -> createConversation(account, json)
            "add_to_conversation" -> addToConversation(account, json)
            "rename_conversation" -> renameConversation(account, json)
            "leave_conversation" -> leaveConversation(account, json)
            "channel_report_mute" -> reportMute(account, json)
            "channel_invite" -> channelInvite(account, json)
            "get_metadata" -> metadata(json)
            "update_profile" -> updateProfile(account, json)
            "download_image", "download_image_thumb" -> download(json)
            "offline_get" -> offlineGet(client, user)
            else -> error("unknown command")
        }
    }

    /** Hands the user what the server held for it while it was away ([held]), down its pipes (else the asking connection); the answer counts them. */
    private fun offlineGet(client: Client, user: String?): JSONObject {
        val packets = user?.let { held.remove(it.lowercase()) }.orEmpty()
        for (pipe in online(user).ifEmpty { listOf(client) }) for (packet in packets) pipe.send(packet)
        return JSONObject().put("messages", packets.size)
    }

    private fun publicKey(json: JSONObject): JSONObject {
        val username = json.optString("username")
        if (username.isEmpty()) return JSONObject().put("public_key", keys.serializedPublic)
        val key = store.account(username)?.optString("public_key").orEmpty()
        return if (key.isEmpty()) error("not found") else JSONObject().put("public_key", key)
    }

    private fun createAccount(json: JSONObject): JSONObject {
        val name = json.optString("username")
        val email = json.optString("email")
        return when {
            name.isEmpty() || !name.all { it.isLetterOrDigit() || it in "._-@" } -> error("invalid username")
            name.length < 3 -> error("short username")
            email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> error("invalid email")
            store.account(name) != null || store.channel(name) != null -> error("duplicate username")
            json.optString("password").isEmpty() -> error("invalid password")
            else -> {
                store.addAccount(name, json.getString("password"), email, json.optString("phone"))
                JSONObject().put("username", name)
            }
        }
    }

    /**
     * The sign-in answer: the account's name, the protocol level, the supernode, a work account's
     * own fields, the lists that the request asks for, and no licence.
     */
    private fun signIn(json: JSONObject): JSONObject {
        val account = store.account(json.optString("username")) ?: return error("invalid username")
        if (!passwordMatches(account, json.optString("password"))) return error("invalid password")
        // An account whose data holds a "2fa" code asks for it (the e-mail that it went to is the answer's extra); a wrong code is refused.
        account.optString("2fa").takeIf { it.isNotEmpty() }?.let { code ->
            val given = json.optJSONObject("options")?.optString("code").orEmpty()
            if (given.isEmpty()) return error("2fa required").put("extra", account.optString("email"))
            if (given != code) return error("2fa invalid code")
        }
        json.optString("public_key").takeIf { it.isNotEmpty() }?.let { account.put("public_key", it); store.save() }
        val answer = JSONObject().put("username", account.getString("name")).put("v", 2).put("host", snAddress).put("tls", false)
            .put("logon_cookie", "lc${nextId.incrementAndGet()}").put("rsa", 2048).put("licensed", "")
        // The account's own values: the settings that the server sets for it, how many messages it may pin and
        // whether it signed up by accepting an invitation.
        for (key in listOf("settings", "pinned_messages_limit", "invitation_accepted")) account.opt(key)?.let { answer.put(key, it) }
        // The lists that the request names by id (the favourites), as the account keeps them.
        json.optJSONArray("lists")?.let { asked -> answer.put("lists", JSONArray((0 until asked.length()).mapNotNull { account.optJSONObject("lists")?.optJSONObject(asked.getJSONObject(it).optString("id")) })) }
        account.optJSONObject("work")?.let { work ->
            for (key in work.keys()) answer.put(key, work.get(key))
            // The rights that the network grants: its admins create and manage its channels.
            val admin = work.optString("role") == "admin"
            if (!work.has("permissions")) answer.put("permissions", JSONObject().put("channel_creation", admin).put("channel_management", admin))
        }
        return answer
    }

    /** Whether [given] is the account's password as stored or, as the sign-in screen sends it, its MD5 in lower-case hex. */
    private fun passwordMatches(account: JSONObject, given: String): Boolean {
        val password = account.getString("password")
        return given == password || given == java.security.MessageDigest.getInstance("MD5").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun createChannel(account: JSONObject?, json: JSONObject): JSONObject {
        val name = json.optString("name")
        return when {
            account == null -> error("invalid username")
            name.isEmpty() || !name.all { it.isLetterOrDigit() || it in " ._-" } -> error("invalid channel name")
            store.channel(name) != null || store.account(name) != null -> error("duplicate channel")
            else -> {
                val owner = account.getString("name")
                store.putChannel(name, JSONObject().put("owner", owner).put("options", json.optInt("options"))
                    .put("description", json.optString("description")).put("passwordonlyhash", json.optString("passwordonlyhash"))
                    .put("members", JSONArray().put(owner)))
                Store.edit(account, "channels", name, true)
                store.save()
                // The creator joins it: the creator's clients get the channel and its status.
                joined(account, name)
                JSONObject()
            }
        }
    }

    private fun updateChannel(account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("name")) ?: return error("not found")
        if (account == null || !channel.getString("owner").equals(account.getString("name"), ignoreCase = true)) return error("not allowed")
        channel.put("options", json.optInt("options"))
        if (json.has("description")) channel.put("description", json.getString("description"))
        if (json.has("password_protected") && !json.getBoolean("password_protected")) channel.put("passwordonlyhash", "")
        if (json.has("passwordonlyhash")) channel.put("passwordonlyhash", json.getString("passwordonlyhash"))
        store.save()
        return JSONObject()
    }

    private fun removeChannel(account: JSONObject?, json: JSONObject): JSONObject {
        val name = json.optString("name")
        val channel = store.channel(name) ?: return error("not found")
        if (account == null || !channel.getString("owner").equals(account.getString("name"), ignoreCase = true)) return error("not allowed")
        val members = Store.list(channel, "members").mapNotNull(store::account)
        for (member in members) Store.edit(member, "channels", name, false)
        store.putChannel(name, null)
        // Each member's clients take it off their lists (remove_contact); the answer gives the owner's list revision (clts).
        for (member in members) for (pipe in online(member.getString("name"))) pipe.send(push(listChange("remove_contact", member, name, true)))
        return JSONObject().put("clts", revision(account))
    }

    private fun changePassword(account: JSONObject?, json: JSONObject): JSONObject {
        if (account == null || !passwordMatches(account, json.optString("old_password"))) return error("invalid password")
        if (json.optString("password").isEmpty()) return error("invalid password")
        account.put("password", json.getString("password"))
        store.save()
        return JSONObject()
    }

    // ---- Channel roles: a channel entry's "owner", "admins" and "moderators", and its "blocked", "trusted" and "muted" lists.

    /** The user's role bits in the channel as the channel status carries them (role): 1 owner, 0x80 admin, 2 moderator. */
    private fun role(channel: JSONObject, user: String): Int = when {
        channel.optString("owner").equals(user, ignoreCase = true) -> 1
        Store.list(channel, "admins").any { it.equals(user, ignoreCase = true) } -> 0x80
        Store.list(channel, "moderators").any { it.equals(user, ignoreCase = true) } -> 2
        else -> 0
    }

    /**
     * The member's standing in the channel as the client's users list reads it (a member's "r", in
     * ChannelUserImpl's bits), each bit that the member holds: 1 owner, 2 admin, 0x80 moderator, 0x40 trusted, 0x100 gagged.
     */
    private fun standing(channel: JSONObject, user: String): Int {
        fun on(list: String) = Store.list(channel, list).any { it.equals(user, ignoreCase = true) }
        val owner = if (channel.optString("owner").equals(user, ignoreCase = true)) 1 else 0
        return owner or listOf("admins" to 2, "moderators" to 0x80, "trusted" to 0x40, "muted" to 0x100).sumOf { (list, bit) -> if (on(list)) bit else 0 }
    }

    /** The channel's list of the command (its blocked, trusted or muted users), with its count, for its owner, admins and moderators. */
    private fun roleList(account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("name")) ?: return error("not found")
        if (account == null || role(channel, account.getString("name")) == 0) return error("not allowed")
        val (list, count) = when (json.optString("command")) {
            "get_blocked_ex" -> "blocked" to "users_blocked"
            "get_trusted_ex" -> "trusted" to "trusted_users"
            else -> "muted" to "users_muted"
        }
        val names = Store.list(channel, list).filter { it.contains(json.optString("filter"), ignoreCase = true) }
        return JSONObject().put(count, names.size).put(list, JSONArray(names.drop(json.optInt("offset")).take(json.optInt("limit", 50))))
    }

    /** The channel's alert subscribers (its entry's "alert_subscribers", each {"n": name, "l": when alerts reach them}), with their count, as [roleList] gives its lists. */
    private fun alertSubscribers(account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("name")) ?: return error("not found")
        if (account == null || role(channel, account.getString("name")) == 0) return error("not allowed")
        val all = channel.optJSONArray("alert_subscribers") ?: JSONArray()
        val users = (0 until all.length()).map { all.getJSONObject(it) }.filter { it.optString("n").contains(json.optString("filter"), ignoreCase = true) }
        return JSONObject().put("total", users.size).put("users", JSONArray(users.drop(json.optInt("offset")).take(json.optInt("limit", 50))))
    }

    /** The channel's owner, admins and moderators, for its owner and admins. */
    private fun adminDetails(account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("name")) ?: return error("not found")
        if (account == null || role(channel, account.getString("name")) and 0x81 == 0) return error("not allowed")
        return JSONObject().put("owner", channel.optString("owner")).put("admin", JSONArray(Store.list(channel, "admins")))
            .put("moderator", JSONArray(Store.list(channel, "moderators")))
    }

    /**
     * A member's emergency on a channel, which its data keeps in "emergencies" from its start
     * (emergency_start, with its id, author and time) to its end (emergency_end, by its author or
     * one who holds a role in the channel); the other members' connections learn each as from the channel.
     */
    private fun emergency(client: Client, account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("to")) ?: return error("not found")
        val me = account?.getString("name") ?: return error("invalid username")
        if (members(channel.getString("name")).none { it.equals(me, ignoreCase = true) }) return error("not a member")
        val list = channel.optJSONArray("emergencies") ?: JSONArray().also { channel.put("emergencies", it) }
        val id = json.optString("emergency_id").takeIf { it.isNotEmpty() } ?: return error("bad request")
        val index = (0 until list.length()).firstOrNull { list.getJSONObject(it).optString("emergency_id") == id }
        val command = json.getString("command")
        if (command == "emergency_start") {
            if (index == null) list.put(JSONObject().put("command", command).put("emergency_id", id).put("author", me)
                .put("author_full_name", account.optString("full_name", me)).put("ts", System.currentTimeMillis() / 1000))
        } else {
            index ?: return error("not found")
            if (!list.getJSONObject(index).optString("author").equals(me, ignoreCase = true) && role(channel, me) == 0) return error("not allowed")
            list.remove(index)
        }
        store.save()
        toMembers(channel.getString("name"), JSONObject().put("command", command).put("channel", channel.getString("name")).put("emergency_id", id).put("author", me), client)
        return JSONObject()
    }

    /** The emergencies under way on a channel, for its members (get_emergencies). */
    private fun emergencies(account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("channel")) ?: return error("not found")
        if (account == null || members(channel.getString("name")).none { it.equals(account.getString("name"), ignoreCase = true) }) return error("not a member")
        return JSONObject().put("emergencies", channel.optJSONArray("emergencies") ?: JSONArray())
    }

    /**
     * A message pinned on a channel by a member (pin_message, with its uumid) until a member
     * unpins it (unpin_message): the channel's data keeps its pins in "pins", each with who pinned
     * it and when; the members learn each change as from the channel.
     */
    private fun pin(account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("channel")) ?: return error("not found")
        val me = account?.getString("name") ?: return error("invalid username")
        val name = channel.getString("name")
        if (members(name).none { it.equals(me, ignoreCase = true) }) return error("not a member")
        val uumid = json.optString("uumid").takeIf { it.isNotEmpty() } ?: return error("bad request")
        val list = channel.optJSONArray("pins") ?: JSONArray().also { channel.put("pins", it) }
        val index = (0 until list.length()).firstOrNull { list.getJSONObject(it).optString("uumid") == uumid }
        val command = json.getString("command")
        val now = System.currentTimeMillis() / 1000
        if (command == "pin_message") {
            if (index == null) list.put(JSONObject().put("uumid", uumid).put("pinned_by", me).put("ts", now))
        } else {
            list.remove(index ?: return error("not found"))
        }
        store.save()
        toMembers(name, JSONObject().put("command", command).put("channel", name).put("uumid", uumid)
            .put(if (command == "pin_message") "pinned_by" else "unpinned_by", me).put("ts", now))
        return JSONObject().put("status", "success")
    }

    /** The messages pinned on a channel, for its members (get_pinned_messages); the server holds no message itself, so each names only its uumid, who pinned it and when. */
    private fun pins(account: JSONObject?, json: JSONObject): JSONObject {
        val channel = store.channel(json.optString("channel")) ?: return error("not found")
        if (account == null || members(channel.getString("name")).none { it.equals(account.getString("name"), ignoreCase = true) }) return error("not a member")
        return JSONObject().put("command", "get_pinned_messages").put("channel", channel.getString("name")).put("status", "success")
            .put("messages", channel.optJSONArray("pins") ?: JSONArray())
    }

    /** The account's private info: its e-mail and phone, and whether each is verified; only for the account itself. */
    private fun userInfo(account: JSONObject?, json: JSONObject): JSONObject {
        if (account == null || !account.getString("name").equals(json.optString("username"), ignoreCase = true)) return error("not allowed")
        return JSONObject().put("email", account.optString("email")).put("phone", account.optString("phone"))
            .put("email_verified", account.optBoolean("email_verified")).put("phone_verified", account.optBoolean("phone_verified"))
    }

    /** Saves the account's e-mail and phone; a changed one is no longer verified. */
    private fun setUserInfo(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val email = json.optString("email")
        if (email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return error("invalid email")
        for ((key, value) in listOf("email" to email, "phone" to json.optString("phone"))) {
            if (account.optString(key) != value) account.put(key, value).put("${key}_verified", false)
        }
        store.save()
        return JSONObject()
    }

    /**
     * The subscribe that makes the connection the user's pipe: the answer names the session (un),
     * the supernodes, the server's time and the packet size, signed as SnConnection checks it. The
     * user's location (where the others' packets reach it) is this connection's; the user's
     * contacts learn the new status. The user's own list and statuses follow its status update.
     */
    private fun subscribe(client: Client, packet: Packet, json: JSONObject): Packet? {
        val account = store.account(packet.headers["un"])
        if (account == null) {
            reply(client, packet, error("invalid username"))
            return null
        }
        client.user = account.getString("name")
        client.status = "available"
        val now = System.currentTimeMillis()
        reply(client, packet, JSONObject().put("location", JSONArray().put(snAddress)).put("timestamp", now / 1000)
            .put("omd", 30).put("mps", 256 * 1024).put("receive_ts", now).put("response_ts", now), "un" to "sn-${client.location.substringBefore(' ')}")
        announce(client.user!!)
        return null
    }

    /** A contact or channel subscribe (SubscribeRequest): each named channel is joined (with its password hash), each user's status sent. */
    private fun subscribeLists(client: Client, account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        for (entry in entries(json.optJSONArray("channels"))) join(account, entry.first, entry.second)?.let { return it }
        for (key in listOf("users", "awaiting_auth")) for (entry in entries(json.optJSONArray(key))) {
            status(entry.first)?.let { client.send(push(it)) }
        }
        return JSONObject()
    }

    /**
     * Makes the account a member of the channel, connected to it, when its password hash fits; its
     * connected members learn the new count. Null, or the error.
     */
    private fun join(account: JSONObject, name: String, hash: String?): JSONObject? {
        val channel = store.channel(name) ?: return error("not found")
        val password = channel.optString("passwordonlyhash")
        if (password.isNotEmpty() && password != hash) return error("invalid password")
        Store.edit(channel, "members", account.getString("name"), true)
        Store.edit(account, "channels", channel.getString("name"), true)
        Store.edit(account, "disconnected", channel.getString("name"), false)
        dropInvite(account, channel.getString("name"))
        store.save()
        for (member in connected(channel.getString("name"))) for (pipe in online(member)) pipe.send(push(channelStatus(channel.getString("name"), member)))
        return null
    }

    /**
     * The account disconnects from the channels (part_unsubscribe): it stays their member, on the
     * account's disconnected list, and gets nothing of them until it subscribes again; their
     * connected members learn the new count.
     */
    private fun partChannels(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        for (name in Store.list(json, "channels")) if (store.channel(name) != null && Store.edit(account, "disconnected", name, true)) {
            store.save()
            for (member in connected(name)) for (pipe in online(member)) pipe.send(push(channelStatus(name, member)))
        }
        return JSONObject()
    }

    /** The channel's members that are connected to it: not on their disconnected list. */
    private fun connected(channel: String): List<String> =
        members(channel).filterNot { member -> Store.list(store.account(member) ?: JSONObject(), "disconnected").any { it.equals(channel, ignoreCase = true) } }

    /**
     * A join that the work API made (a created channel's members, users added to a channel): as a
     * join here, the account's clients get the channel (add_contact) and its members its status.
     */
    private fun joined(account: JSONObject, name: String) {
        for (pipe in online(account.getString("name"))) pipe.send(push(listChange("add_contact", account, name, true).put("connected", true)))
        for (member in connected(name)) for (pipe in online(member)) pipe.send(push(channelStatus(name, member)))
    }

    private fun entries(array: JSONArray?): List<Pair<String, String?>> = (0 until (array?.length() ?: 0)).map {
        val entry = array!!.get(it)
        if (entry is JSONArray) entry.getString(0) to entry.optString(1) else entry.toString() to null
    }

    /**
     * The user's new status, which the user's contacts learn. A client whose contact list revision
     * (cr) is not the account's gets the list as the account's changes (add_contact, with the
     * revision in ts), then the statuses of its contacts and channels, and each of its ad-hoc
     * conversations' invitation and status. Each status update brings the client the channel
     * invitations that wait for the account's answer (invite_list).
     */
    private fun statusUpdate(client: Client, json: JSONObject): JSONObject {
        val user = client.user ?: return error("not subscribed")
        client.status = json.optString("status", "available").let { if (it == "online") "available" else it }
        client.statusMessage = json.optString("status_message")
        announce(user)
        val account = store.account(user) ?: return JSONObject()
        if (json.has("cr") && json.optLong("cr") != revision(account)) {
            for (contact in Store.list(account, "contacts")) client.send(push(listChange("add_contact", account, contact, false)))
            val disconnected = Store.list(account, "disconnected")
            for (channel in Store.list(account, "channels")) client.send(push(listChange("add_contact", account, channel, true).put("connected", channel !in disconnected)))
            for (contact in Store.list(account, "contacts")) status(contact)?.let { client.send(push(it)) }
            for (channel in Store.list(account, "channels") - disconnected) client.send(push(channelStatus(channel, user)))
            for (conversation in conversations(user)) {
                client.send(push(conversationInvite(conversation, user)))
                client.send(push(channelStatus(conversation.getString("id"), user)))
            }
            for (name in Store.list(account, "requests")) status(name)?.let { client.send(push(it)) }
            if (Store.list(account, "muted").isNotEmpty()) client.send(push(JSONObject().put("command", "edit_muted_list").put("mute", JSONArray(Store.list(account, "muted"))).put("ts", revision(account))))
            if (Store.list(account, "blocked").isNotEmpty()) client.send(push(JSONObject().put("command", "block_contact").put("name", JSONArray(Store.list(account, "blocked"))).put("ts", revision(account))))
        }
        // The invitations that wait for the account's answer, which its clients keep only while they run.
        account.optJSONArray("invites")?.takeIf { it.length() > 0 }?.let { client.send(push(invites(account, it))) }
        return JSONObject()
    }

    /** The revision of the account's contact list: it changes whenever a contact, a channel or a muted user does. */
    private fun revision(account: JSONObject): Long = (Store.list(account, "contacts") + Store.list(account, "channels") + Store.list(account, "muted")).joinToString("\n").hashCode().toLong() and 0x7fffffff

    /** A change of the account's list ([command] add_contact or remove_contact) as the client's ContactTask takes it. */
    private fun listChange(command: String, account: JSONObject, name: String, channel: Boolean) =
        JSONObject().put("command", command).put("name", name).put("channel", channel).put("ts", revision(account))

    /** The user's status as StatusHandler reads it: status, status text, locations and public key; null for no such user. */
    private fun status(user: String): JSONObject? {
        val account = store.account(user) ?: return null
        val pipes = online(user)
        val status = JSONObject().put("command", "status").put("username", account.getString("name"))
            .put("status", pipes.firstOrNull()?.status ?: "offline").put("location", JSONArray(pipes.map { it.location }))
        pipes.firstOrNull()?.statusMessage?.takeIf { it.isNotEmpty() }?.let { status.put("status_message", it) }
        account.optString("public_key").takeIf { it.isNotEmpty() }?.let { status.put("public_key", it) }
        return status
    }

    /** The channel's status; for a [user], with the user's role in it. */
    private fun channelStatus(name: String, user: String? = null): JSONObject {
        // An ad-hoc conversation is answered as a channel of its id, which no one owns.
        val channel = store.channel(name) ?: conversation(name)?.let { JSONObject().put("name", it.getString("id")) }
            ?: return JSONObject().put("command", "status").put("name", name).put("users_online", 0)
        val location = channelLocations.getOrPut(channel.getString("name").lowercase()) { "127.0.0.2:${channelLocations.size + 1}" }
        // The channel's key is the server's, which signs what it sends for the channel. Its location
        // is scored as a client's (see Client.location), so that requests to the channel go through the pipe.
        val status = JSONObject().put("command", "status").put("name", channel.getString("name")).put("status", "available")
            .put("users_online", connected(name).count { online(it).isNotEmpty() }).put("location", JSONArray().put("$location 30"))
            .put("public_key", keys.serializedPublic).apply { if (user != null) put("role", role(channel, user)) }
        // Its image policy (the entry's img: open, premod or admin) lets members send pictures to it.
        channel.optString("img").takeIf { it.isNotEmpty() }?.let { status.put("img", it) }
        // Its type from the entry's options (the channel list's bits: 2 broadcast, 4 protected, 64 protected plus; 1 loud),
        // in the status's bits (8 for protected plus), by which a member's client offers a protected channel's trust.
        channel.optInt("options", -1).takeIf { it >= 0 }?.let { status.put("channel_options", (it and 7) or (if (it and 64 != 0) 8 else 0)) }
        // A dispatch channel (its entry's is_dispatch) carries its flag and its calls.
        if (channel.optInt("is_dispatch") == 1) status.put("is_dispatch", 1).put("calls", channel.optJSONArray("calls") ?: JSONArray())
        return status
    }

    /**
     * A dispatch request that a member sends to a dispatch channel, answered from the channel's
     * calls in the data file: get_calls lists them; take_call takes the call of the id (error
     * "taken" when another dispatcher has it) or calls the user named, and end_call ends the call
     * of the id; the members learn a taken call (call_taken), a new one (call_update) and an ended
     * one (call_ended). False for any other packet.
     */
    private fun dispatchRequest(client: Client, packet: Packet, name: String): Boolean {
        val json = runCatching { JSONObject(String(packet.body(keys), Charsets.UTF_8)) }.getOrNull() ?: return false
        val command = json.optString("command")
        if (command !in listOf("get_calls", "take_call", "end_call")) return false
        val me = client.user ?: return false
        val answer = synchronized(store) {
            val channel = store.channel(name)
            if (channel == null || channel.optInt("is_dispatch") != 1) return@synchronized error("not found")
            val calls = channel.optJSONArray("calls") ?: JSONArray().also { channel.put("calls", it) }
            val id = json.optLong("id", -1L)
            val call = (0 until calls.length()).map { calls.getJSONObject(it) }.firstOrNull { it.optLong("id") == id }
            val channelName = channel.getString("name")
            when {
                command == "get_calls" -> JSONObject().put("calls", calls)
                command == "take_call" && json.has("user") -> {
                    // A call's id is the time it started (ms), as the client reads it.
                    val started = JSONObject().put("id", System.currentTimeMillis()).put("status", "active").put("user", json.getString("user")).put("dispatcher", me)
                    calls.put(started)
                    store.save()
                    toMembers(channelName, JSONObject().put("command", "call_update").put("channel", channelName).put("call", started))
                    JSONObject().put("call", started)
                }
                call == null -> error("not found")
                command == "take_call" && call.optString("status") == "active" && !call.optString("dispatcher").equals(me, ignoreCase = true) -> error("taken")
                command == "take_call" -> {
                    call.put("status", "active").put("dispatcher", me)
                    store.save()
                    toMembers(channelName, JSONObject().put("command", "call_taken").put("channel", channelName).put("id", id)
                        .put("dispatcher", me).put("user", call.optString("user")))
                    JSONObject().put("call", call)
                }
                else -> {
                    calls.remove((0 until calls.length()).first { calls.getJSONObject(it) === call })
                    store.save()
                    toMembers(channelName, JSONObject().put("command", "call_ended").put("channel", channelName).put("id", id)
                        .put("reason", json.optString("reason")))
                    JSONObject()
                }
            }
        }
        reply(client, packet, answer)
        return true
    }

    /**
     * A role command that the channel's owner or an admin sends to the channel (add or remove
     * admin, moderator or trusted, channel_block/unblock, channel_mute/unmute, channel_kick): the user goes onto
     * or off the channel's list of it (admins, moderators, trusted, blocked, muted; a kick off its members
     * and the channel off the kicked user's list, whose clients take it off theirs), the members
     * get the command as the channel's (relayed as any command to it) and their statuses with
     * their roles, and the sender its answer, or "not allowed". False for any other packet.
     */
    private fun roleChange(client: Client, packet: Packet, targets: List<Client>, route: String, name: String): Boolean {
        val json = runCatching { JSONObject(String(packet.body(keys), Charsets.UTF_8)) }.getOrNull() ?: return false
        val command = json.optString("command")
        val list = when (command) {
            "add_admin", "remove_admin" -> "admins"
            "add_moderator", "remove_moderator" -> "moderators"
            "add_trusted", "remove_trusted" -> "trusted"
            "channel_block", "channel_unblock" -> "blocked"
            "channel_mute", "channel_unmute" -> "muted"
            "channel_kick" -> "members"
            else -> return false
        }
        val add = command.startsWith("add_") || command == "channel_block" || command == "channel_mute"
        val answer = synchronized(store) {
            val channel = store.channel(name)
            val user = json.optString("username")
            when {
                channel == null -> error("not found")
                role(channel, client.user.orEmpty()) and 0x81 == 0 -> error("not allowed")
                user.isEmpty() -> error("bad request")
                else -> {
                    // The roles exclude each other as the client's role bits do (ChannelUserImpl.mergeRoles): an admin is
                    // neither a moderator nor trusted, a moderator neither an admin nor trusted, and an owner, admin or
                    // moderator is not made trusted.
                    if (command != "add_trusted" || role(channel, user) == 0) Store.edit(channel, list, user, add)
                    if (command == "add_admin" || command == "add_moderator") for (other in listOf("admins", "moderators", "trusted") - list) Store.edit(channel, other, user, false)
                    if (command == "channel_kick") store.account(user)?.let { kicked ->
                        Store.edit(kicked, "channels", name, false)
                        for (pipe in online(user)) pipe.send(push(listChange("remove_contact", kicked, name, true)))
                    }
                    store.save()
                    val rid = recordId()
                    relay(client, packet, targets, route, name, rid)
                    for (member in connected(name)) for (pipe in online(member)) pipe.send(push(channelStatus(name, member)))
                    JSONObject().put("recipients", targets.size).put("rid", rid)
                }
            }
        }
        reply(client, packet, answer)
        return true
    }

    /**
     * A member's get_subscribers_ex to the channel: its online members with their standing (r), as the client's users list reads them,
     * and an ad-hoc conversation's offline users too. False for any other packet.
     */
    private fun subscribers(client: Client, packet: Packet, name: String): Boolean {
        val json = runCatching { JSONObject(String(packet.body(keys), Charsets.UTF_8)) }.getOrNull() ?: return false
        if (json.optString("command") != "get_subscribers_ex") return false
        val answer = synchronized(store) {
            val online = members(name).filter { online(it).isNotEmpty() }
            val channel = store.channel(name)
            val offline = if (channel == null) members(name) - online.toSet() else emptyList()
            JSONObject().put("users_online", online.size).put("subscribers", JSONArray(online.map { JSONObject().put("n", it).put("r", channel?.let { c -> standing(c, it) } ?: 0) }))
                .put("users_offline", offline.size).put("subscribers_offline", JSONArray(offline))
        }
        reply(client, packet, answer)
        return true
    }

    /** Sends the channel's command to its signed-in connected members but the [sender]'s connection, as from the channel (un), signed with the channel's key, the server's. */
    private fun toMembers(channel: String, json: JSONObject, sender: Client? = null) {
        val body = json.toString().toByteArray(Charsets.UTF_8)
        val packet = Packet.of("json", body, "un" to channel, "cid" to "sn${nextId.incrementAndGet()}", "sign" to keys.sign(body))
        for (member in connected(channel).flatMap(::online)) if (member !== sender) member.send(packet)
    }

    private fun members(channel: String): List<String> =
        (store.channel(channel)?.let { Store.list(it, "members") } ?: conversation(channel)?.let { Store.list(it, "users") }).orEmpty()

    /** Sends the user's status to each signed-in user that has the user as a contact. */
    private fun announce(user: String) {
        val status = status(user) ?: return
        for (name in store.accountNames()) {
            if (Store.list(store.account(name)!!, "contacts").any { it.equals(user, ignoreCase = true) }) {
                for (pipe in online(name)) pipe.send(push(status))
            }
        }
    }

    /** A command of the server itself: it names no sender, and carries a cid of its own as each command does. */
    private fun push(json: JSONObject): Packet {
        val body = json.toString().toByteArray(Charsets.UTF_8)
        return Packet.of("json", body, "cid" to "sn${nextId.incrementAndGet()}", "sign" to keys.sign(body))
    }

    private fun names(json: JSONObject): List<String> =
        json.optJSONArray("name")?.let { array -> (0 until array.length()).map { array.getString(it) } } ?: listOf(json.optString("name"))

    /**
     * Adds a user or a channel to the account's contacts; the account's clients get the change
     * (add_contact). A user who has not added the account back gets the request as the account's
     * status (a status of a user who is not a contact) now, or with the list once signed in; a
     * user who has makes the two contacts of each other, and each learns the other's status.
     */
    private fun addContact(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val me = account.getString("name")
        val name = json.optString("name")
        if (json.optBoolean("channel")) return (join(account, name, json.optString("passhash")) ?: JSONObject())
            .also { if (!it.has("error")) for (pipe in online(me)) pipe.send(push(listChange("add_contact", account, name, true).put("connected", true))) }
        val other = store.account(name) ?: return error("not found")
        if (other === account) return error("invalid username")
        Store.edit(account, "contacts", other.getString("name"), true)
        Store.edit(account, "requests", other.getString("name"), false)
        val mutual = Store.list(other, "contacts").any { it.equals(me, ignoreCase = true) }
        if (!mutual) Store.edit(other, "requests", me, true)
        store.save()
        for (pipe in online(me)) pipe.send(push(listChange("add_contact", account, other.getString("name"), false).put("awaiting_auth", !mutual)))
        if (!mutual) status(me)?.let { status -> for (pipe in online(other.getString("name"))) pipe.send(push(status)) }
        status(other.getString("name"))?.let { status -> for (pipe in online(me)) pipe.send(push(status)) }
        announce(me)
        return JSONObject()
    }

    /** Takes the user or the channel off the account's contacts; the account's clients get the change (remove_contact). */
    private fun removeContact(account: JSONObject?, name: String, channel: Boolean) {
        account ?: return
        Store.edit(account, if (channel) "channels" else "contacts", name, false)
        if (channel) store.channel(name)?.let { Store.edit(it, "members", account.getString("name"), false) }
        store.account(name)?.let { Store.edit(it, "requests", account.getString("name"), false) }
        store.save()
        for (pipe in online(account.getString("name"))) pipe.send(push(listChange("remove_contact", account, name, channel)))
    }

    /** Declines a user's contact request: the user no longer has the account as a contact. */
    private fun decline(account: JSONObject?, name: String) {
        account ?: return
        Store.edit(account, "requests", name, false)
        store.account(name)?.let { Store.edit(it, "contacts", account.getString("name"), false) }
        store.save()
    }

    /** The users of a name, or of phones and emails, as parallel lists of names, phones, emails and times last seen. */
    private fun findUsername(json: JSONObject): JSONObject {
        val phones = json.optJSONArray("phone")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
        val emails = json.optJSONArray("email")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
        val found = store.accountNames().mapNotNull(store::account).filter {
            it.getString("name").equals(json.optString("username"), ignoreCase = true) ||
                it.optString("phone").let { phone -> phone.isNotEmpty() && phone in phones } ||
                it.optString("email").let { email -> email.isNotEmpty() && emails.any { e -> e.equals(email, ignoreCase = true) } }
        }
        return JSONObject().put("username", JSONArray(found.map { it.getString("name") }))
            .put("phone", JSONArray(found.map { it.optString("phone") })).put("email", JSONArray(found.map { it.optString("email") }))
            .put("last_seen", JSONArray(found.map { if (online(it.getString("name")).isNotEmpty()) System.currentTimeMillis() / 1000 else 0 }))
    }

    /** The account's list of that id (such as "favorites"): its time of change and its items, each an id, a time and the data. */
    private fun list(account: JSONObject, id: String): JSONObject {
        val lists = account.optJSONObject("lists") ?: JSONObject().also { account.put("lists", it) }
        return lists.optJSONObject(id) ?: JSONObject().put("id", id).put("ts", 0).put("items", JSONArray()).also { lists.put(id, it) }
    }

    /** Adds the data (a contact's name and whether it is a channel) to the account's list; answers the item's id and the list's new time. */
    private fun listAdd(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val data = json.optJSONObject("data") ?: return error("bad request")
        val list = list(account, json.optString("id"))
        val ts = System.currentTimeMillis()
        val items = list.getJSONArray("items")
        val same = (0 until items.length()).map(items::getJSONObject).firstOrNull {
            it.getJSONObject("data").optString("name").equals(data.optString("name"), ignoreCase = true) &&
                it.getJSONObject("data").optBoolean("channel") == data.optBoolean("channel")
        }
        val id = same?.getString("id") ?: "i${nextId.incrementAndGet()}".also { items.put(JSONObject().put("id", it).put("ts", ts).put("data", data)) }
        list.put("ts", ts)
        store.save()
        return JSONObject().put("ts", ts).put("id", id)
    }

    /** Takes the items of the given ids off the account's list; answers the list's new time. */
    private fun listRemove(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val ids = json.optJSONArray("items")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
        val list = list(account, json.optString("id"))
        val items = list.getJSONArray("items")
        for (i in items.length() - 1 downTo 0) if (items.getJSONObject(i).getString("id") in ids) items.remove(i)
        val ts = System.currentTimeMillis()
        list.put("ts", ts)
        store.save()
        return JSONObject().put("ts", ts)
    }

    /** Adds the items (each its data, such as the use case survey's answers) to the account's list of that name; answers the list's new time and the last item's id. */
    private fun editList(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        // The invitations that the account declined (invite_list's rem, each its channelname) leave its invites.
        if (json.optString("name") == "invite_list") {
            json.optJSONArray("rem")?.let { rem -> for (i in 0 until rem.length()) dropInvite(account, rem.getJSONObject(i).optString("channelname")) }
            store.save()
            return JSONObject().put("ts", System.currentTimeMillis())
        }
        val added = json.optJSONArray("add")?.takeIf { it.length() > 0 } ?: return error("bad request")
        val list = list(account, json.optString("name"))
        val ts = System.currentTimeMillis()
        var id = ""
        for (i in 0 until added.length()) {
            id = "i${nextId.incrementAndGet()}"
            list.getJSONArray("items").put(JSONObject().put("id", id).put("ts", ts).put("data", added.getJSONObject(i).optJSONObject("data") ?: JSONObject()))
        }
        list.put("ts", ts)
        store.save()
        return JSONObject().put("ts", ts).put("id", id)
    }

    /** Mutes and unmutes users on the account's muted list; the account's clients get the change (edit_muted_list, with the revision in ts). */
    private fun editMuted(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        for ((key, add) in listOf("mute" to true, "unmute" to false)) for (name in Store.list(json, key)) Store.edit(account, "muted", name, add)
        store.save()
        val change = JSONObject().put("command", "edit_muted_list").put("ts", revision(account))
        for (key in listOf("mute", "unmute")) json.optJSONArray(key)?.let { change.put(key, it) }
        for (pipe in online(account.getString("name"))) pipe.send(push(change))
        return JSONObject()
    }

    /** Blocks or unblocks users on the account's blocked list; the account's clients get the change (the same command, with the revision in ts). */
    private fun editBlocked(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        for (name in names(json)) Store.edit(account, "blocked", name, json.getString("command") == "block_contact")
        store.save()
        for (pipe in online(account.getString("name"))) pipe.send(push(JSONObject(json.toString()).put("ts", revision(account))))
        return JSONObject()
    }

    /**
     * An ad-hoc conversation of the account with the users: kept with the account, answered with its
     * id, time of creation and users. It is a channel of its users: a second after the answer (the
     * creator's app takes the new group in once the answer's request has ended, on the queue where it
     * takes statuses), its other online users get its invitation, and all its status, with its
     * location, to which their talks to it go.
     */
    private fun createConversation(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val users = JSONArray().put(account.getString("name"))
        json.optJSONArray("users")?.let { for (i in 0 until it.length()) users.put(it.getString(i)) }
        val id = "c" + nextId.incrementAndGet() + System.currentTimeMillis()
        val conversation = JSONObject().put("id", id).put("name", json.optString("conversation_name")).put("users", users).put("created", System.currentTimeMillis() / 1000)
        (account.optJSONArray("conversations") ?: JSONArray().also { account.put("conversations", it) }).put(conversation)
        store.save()
        thread(isDaemon = true) {
            Thread.sleep(1000)
            synchronized(store) {
                for (member in connected(id)) for (pipe in online(member)) {
                    if (!member.equals(account.getString("name"), ignoreCase = true)) pipe.send(push(conversationInvite(conversation, member)))
                    pipe.send(push(channelStatus(id, member)))
                }
            }
        }
        return JSONObject().put("id", id).put("cts", System.currentTimeMillis() / 1000).put("subscribers", users)
            .put("participants", users).put("users_count", users.length()).put("conversation_name", json.optString("conversation_name"))
    }

    /**
     * Users of the account's choice join the ad-hoc conversation of the id, of which the account is one
     * of the users: answered with its users and their count; the new ones who are online get its
     * invitation, and all its status, as on its creation.
     */
    private fun addToConversation(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val conversation = conversation(json.optString("id"))?.takeIf { Store.list(it, "users").any { user -> user.equals(account.getString("name"), ignoreCase = true) } }
            ?: return error("not found")
        val added = Store.list(json, "users").filter { store.account(it) != null && Store.edit(conversation, "users", it, true) }
        store.save()
        val users = conversation.getJSONArray("users")
        for (member in connected(conversation.getString("id"))) for (pipe in online(member)) {
            if (added.any { it.equals(member, ignoreCase = true) }) pipe.send(push(conversationInvite(conversation, member)))
            pipe.send(push(channelStatus(conversation.getString("id"), member)))
        }
        return JSONObject().put("id", conversation.getString("id")).put("participants", users).put("users_count", users.length())
            .put("conversation_name", conversation.optString("name"))
    }

    /**
     * One of the ad-hoc conversation's users names it: answered with its name and users, and who
     * renamed it; its other users who are online get the same as its update.
     */
    private fun renameConversation(account: JSONObject?, json: JSONObject): JSONObject {
        val name = account?.getString("name") ?: return error("invalid username")
        val conversation = conversation(json.optString("id"))?.takeIf { Store.list(it, "users").any { user -> user.equals(name, ignoreCase = true) } }
            ?: return error("not found")
        conversation.put("name", json.optString("conversation_name"))
        store.save()
        val users = conversation.getJSONArray("users")
        val update = JSONObject().put("id", conversation.getString("id")).put("conversation_name", conversation.optString("name"))
            .put("participants", users).put("users_count", users.length()).put("renamed_by", name).put("cts", System.currentTimeMillis() / 1000)
        for (member in connected(conversation.getString("id"))) if (!member.equals(name, ignoreCase = true)) {
            // The push names the conversation in "channel", where the app looks up the group it updates.
            for (pipe in online(member)) pipe.send(push(JSONObject(update.toString()).put("command", "conversation_update").put("channel", conversation.getString("id"))))
        }
        return update
    }

    /** The account leaves the ad-hoc conversation: its other users who are online hear who left, and its users now. */
    private fun leaveConversation(account: JSONObject?, json: JSONObject): JSONObject {
        val name = account?.getString("name") ?: return error("invalid username")
        val conversation = conversation(json.optString("id"))?.takeIf { Store.edit(it, "users", name, false) } ?: return error("not found")
        store.save()
        val users = conversation.getJSONArray("users")
        for (member in connected(conversation.getString("id"))) for (pipe in online(member)) {
            pipe.send(push(JSONObject().put("command", "conversation_update").put("id", conversation.getString("id")).put("channel", conversation.getString("id")).put("users_left", JSONArray().put(name))
                .put("participants", users).put("users_count", users.length()).put("conversation_name", conversation.optString("name"))))
        }
        return JSONObject().put("cts", System.currentTimeMillis() / 1000)
    }

    /** The ad-hoc conversation of the id (its id, name, users and time of creation), as its creator's account keeps it; null for none. */
    private fun conversation(id: String): JSONObject? = conversations().firstOrNull { it.optString("id").equals(id, ignoreCase = true) }

    /** Every account's ad-hoc conversations; with a [user], those of which the user is one of the users. */
    private fun conversations(user: String? = null): List<JSONObject> = store.accountNames().mapNotNull { store.account(it)?.optJSONArray("conversations") }
        .flatMap { list -> (0 until list.length()).map(list::getJSONObject) }.filter { user == null || Store.list(it, "users").any { name -> name.equals(user, ignoreCase = true) } }

    /**
     * The conversation's invitation as the [member]'s app takes it in (AdhocController.parseName): its
     * id, name, users and their count, its creator (the first of its users) as the one who invited
     * (on whose behalf the member was invited, unless the member is the creator), and its time of
     * creation (s) as the invitation's and the list's.
     */
    private fun conversationInvite(conversation: JSONObject, member: String): JSONObject {
        val users = conversation.getJSONArray("users")
        val creator = users.getString(0)
        return JSONObject().put("command", "conversation_invite").put("id", conversation.getString("id")).put("conversation_name", conversation.optString("name"))
            .put("participants", users).put("users_count", users.length()).put("invited_by", creator)
            .put("invited_on", conversation.optLong("created")).put("cts", conversation.optLong("created"))
            .apply { if (!creator.equals(member, ignoreCase = true)) put("on_behalf", creator) }
    }

    /**
     * A user's mute (or unmute) of another user in a channel: the channel keeps each user's muted users under its
     * "mute_reports", apart from its gagged ("muted") list.
     */
    private fun reportMute(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val channel = store.channel(json.optString("channel")) ?: return error("not found")
        val reports = channel.optJSONObject("mute_reports") ?: JSONObject().also { channel.put("mute_reports", it) }
        Store.edit(reports, account.getString("name"), json.optString("user"), json.optBoolean("muted"))
        store.save()
        return JSONObject()
    }

    /**
     * Keeps the invitation to the channel on the invited user's "invites" (its channel, the user
     * who invited, the channel's password hash and the time in seconds; one a channel) until the
     * user joins the channel or declines it, and hands it on to the user's clients as an addition
     * to their invite_list.
     */
    private fun channelInvite(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val channel = store.channel(json.optString("name")) ?: return error("not found")
        val to = store.account(json.optString("to")) ?: return error("not found")
        val name = channel.getString("name")
        val invite = JSONObject().put("channelname", name).put("username", account.getString("name"))
            .put("passhash", channel.optString("passwordonlyhash")).put("ts", System.currentTimeMillis() / 1000)
        dropInvite(to, name)
        (to.optJSONArray("invites") ?: JSONArray().also { to.put("invites", it) }).put(invite)
        store.save()
        for (pipe in online(to.getString("name"))) pipe.send(push(invites(to, JSONArray().put(invite))))
        return JSONObject()
    }

    /** The change of the account's invite_list that adds the invitations, as the client's ContactTask takes it. */
    private fun invites(account: JSONObject, add: JSONArray) =
        JSONObject().put("command", "edit_list").put("name", "invite_list").put("add", add).put("ts", revision(account))

    /** Takes the account's invitation to the channel off its invites. */
    private fun dropInvite(account: JSONObject, channel: String) {
        val list = account.optJSONArray("invites") ?: return
        for (i in list.length() - 1 downTo 0) if (list.getJSONObject(i).optString("channelname").equals(channel, ignoreCase = true)) list.remove(i)
    }

    private fun metadata(json: JSONObject): JSONObject {
        val users = JSONArray()
        for (name in json.optJSONArray("users")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()) {
            val account = store.account(name) ?: continue
            // A profile that update_profile never saved has its first revision (ts), which the app's reader requires.
            val profile = account.optJSONObject("profile") ?: JSONObject()
            users.put(JSONObject(profile.toString()).put("user", account.getString("name")).put("ts", profile.optLong("ts", 2)))
        }
        val channels = JSONArray()
        for (name in json.optJSONArray("channels")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()) {
            val channel = store.channel(name) ?: continue
            val answer = JSONObject().put("channel", channel.getString("name")).put("owner", channel.getString("owner"))
                .put("about", channel.optString("description"))
            // A channel is answered with its entry's profile (such as {"img": "open", "allow_locations": true}), if any,
            // at its revision (ts, 2 until update_profile saves it) as users are, and with its share key.
            val profile = channel.optJSONObject("profile") ?: JSONObject()
            for (key in profile.keys()) answer.put(key, profile.get(key))
            answer.put("ts", profile.optLong("ts", 2)).put("key", store.shareKey(channel))
            channels.put(answer)
        }
        return JSONObject().put("users", users).put("channels", channels)
    }

    /**
     * Saves the sender's profile, or that of the channel that the summary names ("channel") when the
     * sender owns or administers it: the fields of the summary that update_profile sends, its picture
     * and thumbnail (the bytes after the header, at the header's offsets) kept as images under the
     * ids that the profile then names, or none with delete_picture. Answers the saved profile at its
     * next revision (ts), which get_metadata then answers.
     */
    private fun updateProfile(account: JSONObject?, json: JSONObject): JSONObject {
        account ?: return error("invalid username")
        val summary = json.optJSONObject("profile") ?: return error("bad request")
        val channelName = summary.optString("channel")
        val entry = if (channelName.isEmpty()) account else store.channel(channelName) ?: return error("not found")
        if (entry !== account && role(entry, account.getString("name")) and 0x81 == 0) return error("not allowed")
        val profile = entry.optJSONObject("profile") ?: JSONObject().also { entry.put("profile", it) }
        for (key in summary.keys()) if (key != "user" && key != "channel") profile.put(key, summary.get(key))
        if (json.optBoolean("delete_picture")) listOf("picture", "picture_thumb").forEach(profile::remove)
        val pictures = json.opt("pictures") as? ByteArray ?: ByteArray(0)
        for (key in listOf("picture", "picture_thumb")) json.optJSONObject(key)?.let { part ->
            val offset = part.getInt("offset")
            val id = "img${nextId.incrementAndGet()}"
            images[id] = pictures.copyOfRange(offset, offset + part.getInt("size"))
            profile.put(key, id)
        }
        profile.put("ts", maxOf(2, profile.optLong("ts", 2)) + 1)
        store.save()
        val answer = JSONObject(profile.toString())
        if (entry === account) answer.put("user", account.getString("name")) else answer.put("channel", entry.getString("name")).put("key", store.shareKey(entry))
        return JSONObject().put("profile", answer)
    }

    /** Keeps an uploaded image (or its thumbnail, under the image's id) and answers its id and server. */
    private fun upload(packet: Packet, body: ByteArray): JSONObject {
        val id = packet.headers["iid"]?.takeIf { it.isNotEmpty() } ?: "img${nextId.incrementAndGet()}"
        images[if (packet.headers["cmd"] == "upload_image_thumb") "$id/thumb" else id] = body
        return JSONObject().put("id", id).put("server", snAddress)
    }

    private fun download(json: JSONObject): Any {
        val id = json.optString("id")
        val image = (if (json.optString("command") == "download_image_thumb") images["$id/thumb"] ?: images[id] else images[id] ?: images["$id/thumb"])
        return image?.let { Packet.of("image", it) } ?: error("not found")
    }

    companion object {
        private fun log(message: String) = System.err.println("(server) $message")

        @JvmStatic
        fun main(args: Array<String>) {
            val data = File(args.getOrElse(0) { "server.json" }).absoluteFile
            val server = LocalServer(data, args.getOrNull(1)?.toInt() ?: 7101, args.getOrNull(2)?.toInt() ?: 7102,
                args.getOrNull(3)?.toInt() ?: 7103).start()
            val config = File(data.parentFile, "servers.json").apply { writeText(server.config()) }
            println("Local stand-in server: login port ${server.loginPort}, supernode port ${server.snPort}, web services port ${server.httpPort}, data in $data")
            println("servers setting (in $config): ${server.config()}")
            Thread.currentThread().join()
        }
    }
}
