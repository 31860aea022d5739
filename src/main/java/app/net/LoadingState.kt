package app.net

import app.account3.Account2
import app.clock.CancellableTask
import app.clock.LoadRequest
import app.core3.Counter
import app.core3.ParseUtils
import app.core3.SyncHolder
import app.crypto.PublicKey2
import app.login.LoginSession
import app.login.SortableAddress
import app.ui.Address2
import app.ui.LogSink
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import org.json.JSONObject

/**
 * The login of the session's account: one LoginTask per login server of the account, the first
 * one at once and the others after it had its head start; the first server that takes the login
 * gives the login session, and the others are cancelled. The tasks open their connections
 * (connectTo) and send the handshake (performHandshake) through it.
 */
class LoadingState(
    @JvmField val session: ClientSession,
    /** Whether the login servers are reached through a proxy; there is none to set up, so false. */
    @JvmField val useProxy: Boolean = false,
) {
    private val sessionFuture: Future<ClientSession> = CompletableFuture.completedFuture(session)

    /**
     * Logs [account] in with [handshake] at each of [servers] in turn of their start; returns the
     * session of the server that took it, or throws the server's error (LoginException) or the
     * failure of the last attempt. [cancel] stops every attempt.
     */
    @Throws(Exception::class)
    fun login(account: Account2, servers: List<Address2>, handshake: String, compress: Boolean, cancel: CancellableTask?): LoginSession {
        if (servers.isEmpty()) throw LoginException(30, null, "no login server", account.copy())
        val listeners = ArrayList<SortableAddress>()
        servers.forEachIndexed { index, server -> listeners.add(SortableAddress(server, index == 0)) }
        val lock = LoadRequest()
        val syncLock = LoadRequest()
        val throttle = Counter(1)
        val cleanup = Counter(servers.size)
        val loginCallback = SyncHolder()
        val errorCallback = SyncHolder()
        val cancelAll = Runnable {
            session.getLogger().info("(LOGIN) Cancelling all endpoints because main cancellation trigger fired")
            for (entry in listeners) entry.sortKeys.cancel()
            lock.finish()
        }
        cancel?.register(cancelAll)
        try {
            for ((index, entry) in listeners.withIndex()) {
                LoginTask(this, index > 0, entry.sortKeys, lock, throttle, entry.address, entry.address.secure, account.username,
                    entry.sortKeys, account, handshake, compress, null, null, loginCallback, syncLock, listeners, errorCallback, cleanup).start()
            }
            while (loginCallback.value == null && synchronized(syncLock) { cleanup.count } > 0 && cancel?.isCancelled != true) {
                syncLock.waitFor(1000L)
            }
        } finally {
            cancel?.unregister(cancelAll)
        }
        val login = loginCallback.value as LoginSession?
        // The other attempts end without reporting.
        for (entry in listeners) entry.sortKeys.cancel()
        if (login == null) {
            throw (errorCallback.value as Throwable?) ?: LoginException(10, null, "canceled", account.copy())
        }
        if (login.error.isNotEmpty()) {
            login.connection.close()
            throw createLoginException(login.error, login.response)
        }
        (session.getServerApi() as? ServerApiImpl)?.applyLogin(login)
        return login
    }

    /** Opens a connection to the login server; null when it can't be reached. Cancelling the attempt closes it. */
    fun connectTo(server: Address2, cancelToken: CancellableTask, secure: Boolean, useProxy: Boolean, username: String?): ServerRequest? {
        val request = ServerRequest()
        val close = Runnable {
            session.getLogger().info("(LOGIN) Closing socket via trigger $server")
            request.close()
        }
        cancelToken.register(close)
        if (!request.connect(listOf(Address2(server, secure, server.label)), false)) {
            cancelToken.unregister(close)
            session.getLogger().error("(LOGIN) Can't connect to $server (${request.lastError})")
            return null
        }
        return request
    }

    /**
     * Sends the handshake over the connection, sealed for the server's [publicKey] when [encrypt]
     * is set and signed with the account's keys when [sign] is set, and returns the JSON text of
     * the server's answer. A redirect goes to [redirectServer] with [redirectToken].
     */
    @Throws(IOException::class)
    fun performHandshake(
        socket: ServerRequest, redirectServer: String?, redirectToken: String?, handshake: String, keepOpen: Boolean,
        encrypt: Boolean, sign: Boolean, publicKey: PublicKey2?, sessionKey: String?, compress: Boolean, packetId: Any?,
        cancelToken: CancellableTask
    ): String {
        if (encrypt && publicKey == null) throw IOException("can't encrypt handshake")
        val request = JSONObject(handshake)
        val packet = com.facebook.internal.j0_2.requestPacket(
            compress, ParseUtils.toUtf8Bytes(handshake), request.optString("username"), null,
            request.optString("network"), true, redirectToken, null, null, 0, null, sessionKey,
            if (encrypt) publicKey else null, packetId, sign, false, redirectServer, session.getAccount().keys
        ) ?: throw IOException("can't create handshake")
        if (!socket.write(packet, 0, packet.size)) throw IOException("can't send handshake (${socket.lastError})")
        val reply = PacketParser(session.getLogger())
        if (!PacketParser.readStream(socket, reply, 20000, false, null, cancelToken, null) || !reply.isDone) {
            throw IOException("can't read handshake reply (${socket.lastError})")
        }
        if (reply.contentType != 0) throw IOException("unrecognized response")
        return reply.tag ?: throw IOException("empty response")
    }

    companion object {
        @JvmStatic
        fun getLogger(client: LoadingState): LogSink = client.session.getLogger()

        @JvmStatic
        fun getSessionFuture(client: LoadingState): Future<ClientSession> = client.sessionFuture

        /**
         * The error of a login server's answer, with the code that the sign-in screen shows for it
         * (LocalizedStrings.getErrorMessage); the server's description, when it gives one, is the
         * text.
         */
        @JvmStatic
        fun createLoginException(error: String, response: JSONObject?): LoginException {
            val code = when (error) {
                "invalid username" -> 1
                "invalid password" -> 2
                "update" -> 13
                "busy" -> 16
                "license error" -> 18
                "expired" -> 19
                "suspended" -> 21
                "wrong network" -> 31
                "banned" -> 32
                "brute force" -> 33
                "2fa required" -> 47
                "2fa invalid code" -> 48
                else -> 7
            }
            val description = response?.optString("error_description")?.takeIf { it.isNotEmpty() }
            return LoginException(code, description, error, null, response?.optString("extra")?.takeIf { it.isNotEmpty() }, "login")
        }
    }
}
