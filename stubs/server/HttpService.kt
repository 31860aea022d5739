/*
 * Part of the stand-in for the app's servers (see LocalServer): the web services that the app calls
 * over HTTP (app.net.HttpClientImpl), answered on 127.0.0.1 in plain HTTP from the same Store as
 * the login and supernode ports. The app keeps its own addresses (https://directory.example and
 * the other *.example hosts): route() installs, as the host's part, a URL handler that sends the
 * requests for those hosts to this service, the way a device's network would resolve them.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLStreamHandler
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import org.json.JSONObject

class HttpService(private val store: Store, private val onlineMembers: (String) -> Int, private val serversConfig: () -> String = { "{}" },
                  private val joined: (JSONObject, String) -> Unit = { _, _ -> }) {
    private lateinit var server: HttpServer

    val port: Int get() = server.address.port

    fun start(port: Int): HttpService {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50)
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
        return this
    }

    fun close() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val answer = try {
            // A problem report comes compressed (Content-Encoding: gzip).
            val stream = exchange.requestBody.let { if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it }
            val body = String(stream.readBytes(), Charsets.UTF_8)
            val form = if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) params(body) else emptyMap()
            val user = store.account(exchange.requestHeaders.getFirst("Username"))
            if (exchange.requestURI.path == "/download/android-servers.config") serversConfig(exchange.requestHeaders.getFirst(HOST).orEmpty())
            else synchronized(store) { answer(exchange.requestURI.path, params(exchange.requestURI.rawQuery) + form, body, user) }
        } catch (e: Exception) {
            System.err.println("(server) can't answer ${exchange.requestURI}: $e")
            400 to JSONObject().put("error", "bad request")
        }
        val bytes = answer.second.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The status and JSON answer of a request for [path]. */
    private fun answer(path: String, query: Map<String, String>, body: String, user: JSONObject?): Pair<Int, Any> = when {
        path == "/find_channels" -> 200 to findChannels(query["name"].orEmpty())
        // The channel link service: the keys of channels by name (isname) or their names by key (iskey).
        path == "/channels-names" -> 200 to channelKeys(query["channels"].orEmpty().split(","), query["iskey"] == "true")
        // A problem report (its user, app version and text in "data") or an abuse report (what is reported, whom and why), kept with the time.
        path == "/report/" -> report(query)
        // The config backend of the app's remote config (the stand-in's fetch): the data's config values.
        path == "/remote_config" -> 200 to JSONObject().put("entries", store.remoteConfig())
        // The find-channel screen's suggestions: the names of the channels with the most members, or those holding the typed text.
        path == "/search_trending" -> 200 to suggestions(store.channelNames())
        path == "/suggest_query" -> 200 to suggestions(store.channelNames().filter { it.contains(query["name"].orEmpty().trim(), ignoreCase = true) })
        // The work sign-up's e-mail step: whether an account has the address.
        path == "/api/email_check" -> 200 to JSONObject().put("in_use", store.accountNames().any {
            store.account(it)!!.optString("email").let { email -> email.isNotEmpty() && email.equals(query["email"], ignoreCase = true) } })
        // The work sign-up's checks: whether an admin's address has a network, and a free network name for a company.
        path == "/network/check" -> 200 to networkCheck(query["admin_email"].orEmpty(), query["check_active"] == "true")
        path.startsWith("/network/check/") -> 200 to JSONObject().put("suggested_name", freeNetworkName(path.removePrefix("/network/check/")))
        // A trial start: its form is kept under "trials"; no account is eligible for a trial here.
        path.startsWith("/network/add/") -> store.addTrial(JSONObject(query)).let { 403 to JSONObject().put("error", "not eligible") }
        // The work account API of a network (/api/v1/<network>/...), for its admins.
        path.startsWith("/api/v1/") -> path.removePrefix("/api/v1/").let { workApi(it.substringBefore("/"), it.substringAfter("/"), query, body, user) }
        path.endsWith("/user/invite") -> invite(body, user)
        // The Manage tab's console link: mailed to a work admin's address, which the answer names.
        path == "/api/sendAdminAsoEmail" -> consoleLink(user)
        // The network's own API (/api/<network>/<call>): its users count and a support ticket.
        Regex("/api/[^/]+/[^/]+").matches(path) -> path.split("/").let { networkApi(it[2], it[3], query, user) }
        // A sign-in link's credentials (https://<network host>/<code>): those of the account whose data holds the code as "aso".
        else -> linkCredentials(path.substringAfterLast('/'))?.let { 200 to it } ?: (404 to JSONObject().put("error", "not found"))
    }

    /** The network, name and password of the account that the sign-in link [code] names, or null. */
    private fun linkCredentials(code: String): JSONObject? = store.accountNames().map { store.account(it)!! }
        .firstOrNull { code.isNotEmpty() && it.optString("aso") == code }?.let {
            JSONObject().put("network", it.optJSONObject("work")?.optString("network").orEmpty()).put("username", it.getString("name"))
                .put("password", it.getString("password"))
        }

    private fun error(status: Int, name: String) = status to JSONObject().put("error", name)

    /**
     * The servers config of a work network, which its host (<network>.team.example) serves: this
     * server's logins, supernodes and web services under the network's name; 404 for a host of no
     * account's network.
     */
    private fun serversConfig(host: String): Pair<Int, Any> {
        val network = host.substringBefore(".")
        if (network.isEmpty() || store.accountNames().none { inNetwork(store.account(it), network) }) return error(404, "no such network")
        return 200 to JSONObject(serversConfig()).put("network", network)
    }

    /**
     * The channel API of a work [network] (its tag: the name, or name@host) for its admin [user]:
     * create a channel with members, add users to channels, check a name, list the network's users.
     */
    private fun workApi(network: String, endpoint: String, query: Map<String, String>, body: String, user: JSONObject?): Pair<Int, Any> {
        val work = user?.optJSONObject("work") ?: return error(401, "not a work account")
        if (!inNetwork(user, network)) return error(403, "not in the network")
        if (work.optString("role") != "admin") return error(403, "not an admin")
        return when (endpoint) {
            // The network's users, which the create-channel and add-users lists offer.
            "usernames" -> 200 to JSONObject().put("users", JSONArray(networkMembers(network).map { it.getString("name") }))
            "user" -> 200 to JSONObject().put("users", JSONArray(networkMembers(network).map { JSONObject().put("username", it.getString("name")).put("email", it.optString("email")) }))
            "channel/check-name" -> 200 to JSONObject().put("exists", store.channel(query["name"]) != null || store.account(query["name"]) != null)
            "channel" -> {
                val json = JSONObject(body)
                val name = json.optString("name")
                val users = Store.list(json, "users")
                when {
                    name.isBlank() -> error(400, "invalid channel name")
                    store.channel(name) != null || store.account(name) != null -> error(409, "duplicate channel")
                    users.any { store.account(it) == null } -> error(404, "no such user")
                    else -> {
                        val owner = user.getString("name")
                        store.putChannel(name, JSONObject().put("owner", owner).put("options", 0).put("members", JSONArray()))
                        for (member in listOf(owner) + users) join(store.account(member)!!, name)
                        200 to JSONObject()
                    }
                }
            }
            "user/channels" -> {
                val json = JSONObject(body)
                val users = Store.list(json, "users").map { store.account(it) ?: return error(404, "no such user") }
                val channels = Store.list(json, "channels").map { store.channel(it) ?: return error(404, "no such channel") }
                for (channel in channels) for (account in users) join(account, channel.getString("name"))
                200 to JSONObject()
            }
            else -> error(404, "not found")
        }
    }

    private fun networkMembers(network: String) = store.accountNames().mapNotNull(store::account).filter { inNetwork(it, network) }

    private fun inNetwork(account: JSONObject?, network: String) =
        account?.optJSONObject("work")?.optString("network").equals(network.substringBefore("@"), ignoreCase = true)

    /**
     * The calls of a work [network] for its member [user]: the number of its users, and a support
     * ticket of a category, kept in the user's "tickets"; a second ticket within a day throttles the
     * user, and the network's admin's e-mail answers the tickets.
     */
    private fun networkApi(network: String, endpoint: String, query: Map<String, String>, user: JSONObject?): Pair<Int, Any> {
        if (!inNetwork(user, network)) return error(401, "not in the network")
        val members = networkMembers(network)
        return when (endpoint) {
            "getNetworkUsersAmount" -> 200 to JSONObject().put("users", members.size.toString())
            "submitIapSupportTicket" -> {
                val now = System.currentTimeMillis()
                val tickets = user!!.optJSONArray("tickets") ?: JSONArray().also { user.put("tickets", it) }
                val recent = (0 until tickets.length()).count { now - tickets.getJSONObject(it).getLong("time") < 86_400_000L }
                val case = "${network.substringBefore("@")}-${members.sumOf { it.optJSONArray("tickets")?.length() ?: 0 } + 1}"
                tickets.put(JSONObject().put("case", case).put("category", query["category"].orEmpty()).put("time", now))
                store.save()
                val admin = members.firstOrNull { it.optJSONObject("work")?.optString("role") == "admin" }
                200 to JSONObject().put("status", case).put("throttled", recent > 0).put("email", admin?.optString("email").orEmpty())
            }
            else -> error(404, "not found")
        }
    }

    /** Makes the account a member of the channel; its signed-in clients and the channel's members learn it ([joined]). */
    private fun join(account: JSONObject, channel: String) {
        Store.edit(store.channel(channel)!!, "members", account.getString("name"), true)
        Store.edit(account, "channels", channel, true)
        store.save()
        joined(account, channel)
    }

    /**
     * The status of an admin's address: invalid, already an account's of a network, of a domain
     * that a network's accounts use (when [checkDomain]), or ok.
     */
    private fun networkCheck(email: String, checkDomain: Boolean): JSONObject {
        val workEmails = store.accountNames().mapNotNull(store::account).filter { it.has("work") }.map { it.optString("email") }.filter { it.isNotEmpty() }
        val status = when {
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> "invalid_email_rfc"
            workEmails.any { it.equals(email, ignoreCase = true) } -> "has_network"
            checkDomain && workEmails.any { it.substringAfter("@").equals(email.substringAfter("@"), ignoreCase = true) } -> "email_domain_in_use"
            else -> "ok"
        }
        return JSONObject().put("status", status)
    }

    /** The company's name as a network name (letters and digits, lower case), numbered while a network has it. */
    private fun freeNetworkName(company: String): String {
        val base = URLDecoder.decode(company, "UTF-8").lowercase().filter { it.isLetterOrDigit() }
        val taken = store.accountNames().mapNotNull { store.account(it)?.optJSONObject("work")?.optString("network")?.lowercase() }.toSet()
        return generateSequence(1) { it + 1 }.map { if (it == 1) base else "$base$it" }.first { it !in taken }
    }

    private fun report(form: Map<String, String>): Pair<Int, Any> {
        if (form["username"].isNullOrEmpty() || (form["data"].isNullOrEmpty() && form["reason"].isNullOrEmpty())) return error(400, "empty report")
        store.addReport(JSONObject(form).put("time", System.currentTimeMillis()))
        return 200 to JSONObject().put("status", "received")
    }

    /** Sends a work admin [user] the console link: kept with the time in the account's "console_links"; the answer names the address. */
    private fun consoleLink(user: JSONObject?): Pair<Int, Any> {
        if (user?.optJSONObject("work")?.optString("role") != "admin") return error(403, "not an admin")
        val links = (user.optJSONArray("console_links") ?: JSONArray().also { user.put("console_links", it) }).put(System.currentTimeMillis())
        store.save()
        return 200 to JSONObject().put("email", user.optString("email")).put("retryCount", links.length())
    }

    /** A coworker's invitation from [user]: kept in the inviting account's "invites"; the answer that InviteResponse reads. */
    private fun invite(body: String, user: JSONObject?): Pair<Int, Any> {
        user ?: return error(401, "invalid username")
        val invite = JSONObject(body)
        user.put("invites", (user.optJSONArray("invites") ?: JSONArray()).put(invite))
        store.save()
        return 200 to JSONObject().put("status", "sent").put("code", 0).put("username", user.getString("name")).put("email", invite.optString("email"))
    }

    /**
     * The channels whose name holds [part] (any case), as parallel lists of their names, members
     * count, owner, option bits, description and members online, which the find-channel screen reads.
     */
    private fun findChannels(part: String): JSONObject {
        val channels = if (part.isBlank()) emptyList() else
            store.channelNames().filter { it.contains(part.trim(), ignoreCase = true) }.sorted().map { store.channel(it)!! }
        fun list(value: (JSONObject) -> Any) = JSONArray(channels.map(value))
        return JSONObject().put("channel_list", list { it.getString("name") }).put("subscribers", list { Store.list(it, "members").size })
            .put("owner", list { it.optString("owner") }).put("channel_options", list { it.optInt("options") })
            .put("channel_description", list { it.optString("description") }).put("channel_online", list { onlineMembers(it.getString("name")) })
    }

    /** The [channels] found ({"channel", "key"}), named or keyed; a channel gets its key when first named. */
    private fun channelKeys(channels: List<String>, byKey: Boolean): JSONArray {
        val found = if (byKey) store.channelNames().map { store.channel(it)!! }.filter { it.optString("key") in channels }
            else channels.mapNotNull { store.channel(it.trim()) }
        return JSONArray(found.map { JSONObject().put("channel", it.getString("name")).put("key", store.shareKey(it)) })
    }

    /** At most ten of the channel [names] as suggestions ({"text"}), those with the most members first. */
    private fun suggestions(names: List<String>) = JSONArray(names.sortedByDescending { Store.list(store.channel(it)!!, "members").size }
        .take(10).map { JSONObject().put("text", it) })

    private fun params(query: String?): Map<String, String> = query.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    companion object {
        /** The system property that holds the address (127.0.0.1:port) that route() sends the web services' hosts to. */
        const val ADDRESS = "server.http.address"

        /** The header that names the host that a routed request was for. */
        const val HOST = "X-Forwarded-Host"

        /**
         * Sends the app's requests for the web services' hosts (*.example), http or https, to this
         * machine's service at [address] as plain HTTP; other hosts keep the JVM's own handlers.
         * The JVM takes one URL handler factory, so it is installed once and later calls only move the address.
         */
        @JvmStatic
        fun route(address: String) {
            System.setProperty(ADDRESS, address)
            if (System.getProperty("$ADDRESS.routed") != null) return
            // URLs made before the factory keep the JVM's handlers, which the others are opened with.
            val plain = mapOf("http" to URL("http://localhost/"), "https" to URL("https://localhost/"))
            URL.setURLStreamHandlerFactory { protocol ->
                val default = plain[protocol] ?: return@setURLStreamHandlerFactory null
                object : URLStreamHandler() {
                    override fun openConnection(url: URL): URLConnection = named(url, target(url).openConnection())
                    override fun openConnection(url: URL, proxy: Proxy): URLConnection = named(url, target(url).openConnection(proxy))
                    private fun named(url: URL, connection: URLConnection) =
                        connection.apply { if (routed(url.host)) setRequestProperty(HOST, url.host) }
                    private fun target(url: URL): URL = if (routed(url.host)) {
                        URL(plain["http"], "http://" + System.getProperty(ADDRESS) + url.file)
                    } else {
                        URL(default, url.toString())
                    }
                    override fun getDefaultPort() = if (protocol == "https") 443 else 80
                }
            }
            System.setProperty("$ADDRESS.routed", "1")
        }

        /** The *.example hosts, and a work network's bare name, which the app takes as the host of the network's server (the console link). */
        private fun routed(host: String) = host.endsWith(".example") || (host.isNotEmpty() && '.' !in host && host != "localhost")
    }
}
