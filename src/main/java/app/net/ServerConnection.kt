package app.net

import android.os.SystemClock
import app.account.BackgroundWorker
import app.account.SortComparator
import app.account3.AccountManager2
import app.callbacks.Callback
import app.clock.BackgroundTask
import app.clock.BoolRef
import app.clock.JobWaitCoroutine
import app.clock.LoadRequest
import app.compose.ComposeHelpers
import app.core.NetworkState
import app.core.UdpTransport
import app.geom.DebugLog
import app.inject.Provider2
import app.log.AppUtils
import app.photo.ImageUtils
import app.ui.Address2
import app.ui.AppServices
import app.ui.PlaybackBridge
import app.util.SortedLists
import com.seldezo.ui.ServiceFactory2
import java.io.IOException
import java.net.DatagramPacket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Collections
import java.util.Enumeration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the state shared by the TCP pipe, the UDP server socket and the relay socket. connect
 * creates the request lists and the keep-alive packets, timers drive the SNKA and RLKA
 * keep-alives, and processPacket dispatches received commands. Timer and socket fields are changed
 * under this object's monitor. pendingSends, contactEntries, ignoredContacts and recentKeys are
 * each locked on themselves instead.
 */
class ServerConnection(val packetPool: ServiceFactory2, val sessionProvider: Provider2<*>) : Transport, ProgressListener {
    /**
     * Worker created by openServerSocket with mode 0. closeSockets stops and clears it.
     */
    var listenThread: ServerLoop? = null

    /**
     * Worker for the current TCP pipe. attachSocket replaces it and stop stops it.
     */
    var pipeThread: BackgroundWorker? = null

    /**
     * Loop started by connect with mode 1. A non-null value means a session is running, and
     * connect returns early while it is set.
     */
    var connectThread: ServerLoop? = null

    /**
     * The mode passed to attachSocket, which getErrorCount returns.
     */
    var pipeType = 0

    /**
     * The relay address and port.
     */
    var relayAddress: Address2? = null

    /**
     * Stop flag of the session made by connect. stop sets it to true, and from then on sendMessage
     * and waitForSubscription refuse work.
     */
    var runState: BoolRef? = null
    /**
     * Stop flag handed to the listen loop. openServerSocket makes a new one each time, so
     * closeSockets only stops the current loop.
     */
    var serverState: BoolRef? = null

    var callbacks: ConnectionListener2? = null
    var statusCallbacks: QosMonitor? = null

    /**
     * Opened by openServerSocket unless the session is TCP-only. Relay and stream sockets are
     * built from it.
     */
    var serverSocket: UdpTransport? = null

    /**
     * Current TCP connection. While it is null, restartSnka returns early and sendSnka writes
     * nothing.
     */
    var tcpPipe: Connection2? = null

    /**
     * While true, restartSnka returns without scheduling. attachSocket resets it to false.
     */
    var pipeBusy = false

    /**
     * Sends awaiting a reply, looked up by key through SortedLists and inserted at the returned
     * index. sendMessage rejects a second send for a key already present.
     */
    var pendingSends: ArrayList<QueryRequest>? = null

    /**
     * Per-contact entries that route incoming commands to a waiting listener or queue them.
     * sendMessage and waitForSubscription create them.
     */
    var contactEntries: ArrayList<TimedRequest>? = null

    var sessions: ArrayList<Any>? = null

    /**
     * Pairs of contact and message id that have already been handled. handleIncomingCommand drops
     * a repeated command with the same pair.
     */
    var ignoredContacts: ArrayList<CacheEntry>? = null
    /**
     * Woken after new sends or subscriptions and on stop. stop also clears it.
     */
    val scheduler = LoadRequest()

    /**
     * The local port number, or -1 if one isn't available
     */
    var localPort = -1

    /**
     * The local address.
     */
    var localAddress: Address2? = null

    /**
     * Base time of the RLKA timeout. sendRlka gives up on the relay once lastRecvTime +
     * rlkaTimeout lies in the past while a probe is outstanding. scheduleRlka and the SNKA failure
     * path reset it to now.
     */
    var lastRecvTime: Long = 0

    /**
     * The last time [sendRlka] started a new round of `RLKA` packets.
     */
    var lastRlkaTime: Long = 0

    /**
     * Whether we should expect an RLKA response.
     */
    var rlkaPending = false

    /**
     * The number of times we inquired if the relay is reachable.
     */
    var rlkaRetries = 0

    /**
     * The UDP socket used to connect to the relay.
     */
    var relaySocket: UdpTransport? = null

    /**
     * The `SNKA` packet or null.
     */
    var snkaPacket: ByteArray? = null

    /**
     * The `RLKA` packet or null.
     */
    var rlkaPacket: ByteArray? = null

    /**
     * The `RLKA` timer interval in milliseconds.
     */
    var rlkaInterval: Long = 0

    /**
     * The `RLKA` timeout in milliseconds.
     */
    var rlkaTimeout: Long = 0

    /**
     * Holds the send times of SNKAs still awaiting an ack (in pendingSends), the last time data
     * showed the server alive (lastSent), and the interval bounds.
     */
    val keepAliveState: KeepAliveTimer

    init {
        val timer = KeepAliveTimer()
        // The deque must exist from construction on. checkSnkaTimeout, checkNetwork and
        // attachSocket use it without null checks.
        timer.pendingSends = java.util.ArrayDeque()
        keepAliveState = timer
    }

    /**
     * Passed to schedule as the repeating SNKA timer callback.
     */
    val snkaTimerCallback = TimerCallback(this, 0)

    /**
     * Passed to scheduleOnce as the SNKA reply-timeout callback.
     */
    val snkaFailCallback = TimerCallback(this, 1)

    /**
     * Passed to scheduleOnce for every RLKA timer, both by scheduleRlka and by sendRlka.
     */
    val rlkaCallback = TimerCallback(this, 2)

    /**
     * Task IDs of the SNKA timer and the SNKA failure timer. The value 0 means none is scheduled,
     * and the stop and cancel helpers then skip it.
     */
    var snkaTask: Long = 0
    var snkaFailTask: Long = 0

    /**
     * The time, according to SystemClock.elapsedRealtime, when the `SNKA` timer expires.
     */
    var snkaDeadline: Long = 0

    /**
     * The task ID of the `RLKA` timer or 0.
     */
    var rlkaTask: Long = 0
    /**
     * True in TCP-only mode. In that mode no UDP server socket is opened and no rlkaPacket is
     * built.
     */
    var tcpOnly = false
    /**
     * Set by connect and setPaused. With packetMode 0, sendMessage also sends over TCP while it is
     * true.
     */
    var paramsChanged = false
    /**
     * True when connect received a non-empty network name. Only then are contact list changes
     * passed to the listener.
     */
    var hasNetworkName = false

    /**
     * Returned by getLastError. stop resets it to an empty string.
     */
    var loginName: String? = ""

    /**
     * The cookie sent to the relay with an "RL" prefix.
     */
    var cookie: String? = ""
    /**
     * Port handed to awaitData when the UDP socket opens.
     */
    var listenPort = 0
    /**
     * When true, the sockets are put in blocking mode. setEnabled changes it.
     */
    var reuseAddress = false

    // the most recent message recipients, at most 10
    val recentKeys: java.util.ArrayList<String> = ArrayList()

    /**
     * Verifies that the supernode answered the keep-alive packets in time.
     *
     * @return Returns false if the supernode is unresponsive.
     */
    fun checkSnkaTimeout(): Boolean {
        // The server is declared lost only when two conditions both hold. The oldest
        // unacknowledged SNKA must be at least 30 s old, and lastSent (refreshed by onProgress
        // when data arrives) must also be at least 30 s old. Example: an SNKA sent 40 s ago with
        // data received 5 s ago returns true and logs the confirmation.
        val timer = keepAliveState
        val now: Long = SystemClock.elapsedRealtime()
        val acks: java.util.ArrayDeque<Long> = timer.pendingSends
        // With no SNKA awaiting an ack, the server counts as responsive.
        if (!acks.isEmpty()) {
            val firstSnka: Long = now - acks.first()
            if (firstSnka >= 1000 * 30) {
                val lastRecv: Long = now - timer.lastSent
                if (lastRecv >= 1000 * 30) {
                    timer.logger.error("(SERVER) Supernode is unresponsive")
                    // The RLKA timeout restarts from now, and the probe state and both SNKA timers
                    // are dropped before the listener is told to disconnect.
                    lastRecvTime = SystemClock.elapsedRealtime()
                    rlkaPending = false
                    stopSnkaTimer("snka timed out")
                    cancelSnkaFailTimer()
                    val cl: ConnectionListener2? = callbacks
                    cl?.onDisconnect()
                    return false
                }
                timer.logger.info("(SERVER) Confirmed snka via incoming data")
            }
        }
        return true
    }

    /**
     * Checks if a contact is one of the recent message recipients.
     * @param contact A contact name to lookup.
     * @return True if the contact is in the list, false if not.
     */
    fun isRecentKey(contact: String?): Boolean {
        // A linear, case-sensitive scan under the list's lock; null never matches. processPacket
        // and handleIncomingCommand use it to accept commands from contacts this client recently
        // sent to.
        if (contact != null) {
            synchronized(recentKeys) {
                for (i in recentKeys.indices) {
                    if (contact.compareTo(recentKeys.get(i)) == 0) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Sends an `RLKA` packet and sets up a timer to re-send in case of failure.
     */
    fun sendRlka(time: Long) {
        // Socket and listener are read before the lock and the decision is made under it. The
        // packet write and the listener calls come after the lock, so no socket write or callback
        // runs while the monitor is held.
        val sock: UdpTransport? = relaySocket
        val now: Long = SystemClock.elapsedRealtime()
        val data: ConnectionListener2? = callbacks
        val relayLost: Boolean
        val switchToTcp: Boolean
        val packet: ByteArray?
        synchronized(this) {
            // A timer firing passes its task ID. If the ID no longer equals rlkaTask, the timer
            // was replaced or cancelled and the call is ignored. A direct call passes 0 and skips
            // this check.
            if (time != 0L) {
                if (time != rlkaTask) {
                    return  // not scheduled
                }
                rlkaTask = 0
            }
            val pending = rlkaPending
            // Trace: the first send sets retries to 0 and pending to true, and each unanswered
            // timer firing adds one retry. So the firing after the fourth retry sees retries at 4,
            // which exceeds 3, and gives up. It also gives up when lastRecvTime was not reset
            // within rlkaTimeout.
            if (pending && (rlkaRetries > 3 || lastRecvTime + rlkaTimeout < now)) {
                // too many failures in a row or it's been too long
                rlkaPending = false
                logWarning("Relay is unreliable, switching to TCP mode")
                // Dropping rlkaPacket makes later scheduleRlka calls return without probing. SNKA
                // is restarted with an immediate send, so the TCP path is exercised at once.
                rlkaPacket = null
                restartSnka("unreliable relay", true)
                packet = null
                relayLost = true
                switchToTcp = true
            } else {
                packet = rlkaPacket
                if (packet != null) {
                    val qos: QosMonitor? = statusCallbacks
                    // A previous probe still pending means it went unanswered, and -1 records that
                    // as a failure.
                    if (qos != null && pending) {
                        qos.addSuccessTime(-1)
                    }
                    if (rlkaPending) {
                        rlkaRetries++
                        logWarning("Retrying rlka #$rlkaRetries")
                    } else {
                        rlkaRetries = 0
                        logVerbose("Sending rlka")
                    }
                    if (!rlkaPending) {
                        lastRlkaTime = now
                    }
                    cancelRlkaTimer()
                    val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
                    // Retry timer: if nothing resets the state within 5000 ms, this callback fires
                    // and counts another retry.
                    rlkaTask = powerManager.scheduleOnce(5000L, rlkaCallback, "rlka")
                    rlkaPending = true
                }
                relayLost = false
                switchToTcp = false
            }
        }
        // packet is null in the give-up branch and when no rlkaPacket exists, so nothing is
        // written in those cases.
        if (sock != null && packet != null) {
            val eventManager = AppServices.powerManagerProvider.get() as PlaybackBridge
            eventManager.logEvent("rlka")
            sock.write(packet, 0, packet.size)
            val errorManager = AppServices.powerManagerProvider.get() as PlaybackBridge
            errorManager.logError("rlka")
        }
        // Both listener calls happen only in the give-up branch.
        if (relayLost && data != null) {
            data.onRelayUnreliable()
        }
        if (switchToTcp && data != null) {
            data.onSwitchToTcp()
        }
    }

    /**
     * Finds the pending send for the packet's session. It removes and returns the send only when
     * its tag equals the packet's recipient id, ignoring case; a send for the same session with
     * another id stays queued. Returns null when either id is missing or before connect created
     * the list.
     */
    fun takePendingSend(writer: LazyPacketWriter): QueryRequest? {
        val packet: AudioMessage = writer.getWriter()
        val contact = packet.sessionId
        val messageId = packet.recipient
        var pendingSend: QueryRequest? = null
        if (contact != null && messageId != null) {
            val pendingSends = pendingSends
            if (pendingSends != null) {
                synchronized(pendingSends) {
                    val factory: SortComparator = BaseRequest.defaultFactory
                    val i: Int = SortedLists.search(factory, contact, pendingSends)
                    // The bounds check covers both a search result outside the list and an
                    // insertion point past its end.
                    if (i >= 0 && i < pendingSends.size) {
                        val e: QueryRequest = pendingSends[i]
                        if (factory.compare(contact, e) == 0) {
                            val tag = e.tag
                            if (tag != null && tag.equals(messageId, ignoreCase = true)) {
                                pendingSend = e
                            }
                            if (pendingSend != null) {
                                pendingSends.removeAt(i)
                            }
                        }
                    }
                }
                return pendingSend
            }
        }
        return null
    }

    /**
     * First drops repeated commands, then routes the command to one of three places. It goes to
     * the contact entry's waiting owner, or into that entry's queue. If the contact has no entry
     * and was not recently messaged, it goes to the listener's handleResponse together with a new
     * UDP connection.
     */
    fun handleIncomingCommand(writer: LazyPacketWriter, obj: JSONObject?) {
        val packet: AudioMessage = writer.getWriter()
        val contact = packet.sessionId
        if (contact == null) {
            return
        }
        val messageId = packet.recipient
        // Duplicate filtering only applies when a message id is present; an empty id skips it.
        if (!ImageUtils.isEmpty(messageId)) {
            val ignoredContacts: ArrayList<CacheEntry>? = ignoredContacts
            if (ignoredContacts != null) {
                synchronized(ignoredContacts) {
                    for (i in ignoredContacts.indices) {
                        val ice: CacheEntry = ignoredContacts.get(i)
                        val name: String = ice.key
                        // Two empty strings count as equal here; other names are compared ignoring
                        // case.
                        if (name.isEmpty() && contact.isEmpty() || name.equals(
                                contact,
                                ignoreCase = true
                            )) {
                            val m: String = ice.value
                            if (m.isEmpty() && (messageId == null || messageId.isEmpty()) || m.equals(
                                    messageId,
                                    ignoreCase = true
                                )) {
                                // A pair seen before ends the call, so the command is not routed
                                // either.
                                return
                            }
                        }
                    }
                    val ice = CacheEntry()
                    // expiresAt receives the time the pair was recorded.
                    ice.expiresAt = SystemClock.elapsedRealtime()
                    ice.key = contact
                    ice.value = if (messageId == null) "" else messageId
                    ignoredContacts.add(ice)
                }
            }
        }
        val contactEntries = contactEntries
        if (contactEntries != null) {
            val ce: TimedRequest? = synchronized(contactEntries) {
                val i: Int = SortedLists.search(BaseRequest.defaultFactory, contact, contactEntries)
                var found: TimedRequest? = null
                if (i >= 0 && i < contactEntries.size) {
                    found = contactEntries[i]
                    if (contact.compareTo(found.key) != 0) {
                        found = null
                    }
                }
                found
            }
            val cl: ConnectionListener2? = callbacks
            if (ce != null) {
                // Every routed packet refreshes the entry's activity time.
                ce.startTime = SystemClock.elapsedRealtime()
                val owner: ConnectionListener? = ce.owner
                if (owner != null) {
                    owner.onParsed(writer.getWriter().clone())
                } else {
                    synchronized(ce) {
                        var queue: ArrayList<Any>? = ce.queue
                        if (queue == null) {
                            queue = ArrayList()
                            ce.queue = queue
                        }
                        queue.add(writer.getWriter().clone())
                    }
                }
                // The owner is notified once at most. Afterwards it is cleared, and
                // waitForSubscription must attach a listener again for later packets to be
                // delivered instead of queued.
                ce.owner = null
            } else if (cl != null && !isRecentKey(contact)) {
                var connection: UdpConnection? = null
                val currentPeer: Address2? = writer.currentPeer
                if (currentPeer != null && currentPeer.isValid()) {
                    val previousPeer: Address2? = writer.previousPeer
                    val addresses: Array<Address2>
                    // The previous peer becomes a second candidate only when it is valid, differs
                    // from the current peer and is not the relay. A packet forwarded by the relay
                    // therefore yields just the current peer.
                    if (previousPeer != null && previousPeer.isValid() && !previousPeer.matches(currentPeer) && !previousPeer.matches(
                            relayAddress
                        )) {
                        addresses = arrayOf(
                            currentPeer,
                            previousPeer
                        )
                    } else {
                        addresses = arrayOf(currentPeer)
                    }
                    val p = UdpConnection(this)
                    p.connectTo(addresses, contact)
                    p.start()
                    p.sendFlags = 1
                    connection = p
                }
                // connection stays null when the current peer is missing or invalid, and the
                // listener still receives the message.
                cl.handleResponse(writer.isDirect, connection, writer.getWriter(), obj)
            }
        }
    }

    /**
     * Handles every command of a received packet.
     * @param writer The received packet state.
     * @param flags Set when the connection is stopping.
     */
    fun processPacket(writer: LazyPacketWriter, flags: BoolRef) {
        // Each loop pass handles one command of the packet. Only commands that are done and not
        // marked sent are handled; anything else is logged as malformed.
        val b = writer.getWriter()
        val c: ConnectionListener2? = callbacks
        do {
            if (b.isDone && !b.isSent) {
                val commandId = b.contentType
                // Type 0 carries JSON text. If parsing fails, obj stays null and the command is
                // still acked and routed after a warning.
                if (commandId == 0) {
                    val message: String? = b.tag
                    var obj: JSONObject? = null
                    try {
                        // An empty payload is turned into an exception, so it takes the same
                        // null-obj path as invalid JSON.
                        if (ImageUtils.isEmpty(message)) {
                            throw JSONException("empty string")
                        }
                        obj = JSONObject(message)
                    } catch (e3: Throwable) {
                        // reported as a malformed command below
                    }

                    // The pending send is taken before the relay check, so a reply to this
                    // client's own send is accepted even when it arrives through the relay.
                    val msg = takePendingSend(writer)
                    if (!writer.isDirect) {
                        val previousPeer = writer.previousPeer
                        // A command arriving over UDP through the relay is accepted only in three
                        // cases: its contact has an entry, was recently messaged, or the
                        // listener's processRequest accepts it.
                        if ((Address2.getComparator() as SortComparator).compare(previousPeer, relayAddress) == 0 && msg == null) {
                            // received over UDP from the relay and not a reply to our own send
                            val contact = b.sessionId
                            var entry: BaseRequest? = null
                            if (contact != null) {
                                val contactEntries = contactEntries
                                if (contactEntries != null) {
                                    entry = synchronized(contactEntries) {
                                        val i: Int = SortedLists.search(BaseRequest.defaultFactory, contact, contactEntries)
                                        if (i >= 0 && i < contactEntries.size && contact.compareTo(contactEntries[i].key) == 0) {
                                            contactEntries[i]
                                        } else {
                                            null
                                        }
                                    }
                                }
                            }
                            if (entry == null && !isRecentKey(b.sessionId) && c != null && !c.processRequest(b, obj)) {
                                logWarning(
                                    "Skipping command from unknown contact [" + b.username
                                        + "] received via UDP from relay\n" + b.channel
                                )
                                if (skipLogTime <= SystemClock.elapsedRealtime()) {
                                    skipLogTime = SystemClock.elapsedRealtime() + 1000 * 60 * 5
                                }
                                // In a do-while, continue still evaluates b.isRecording, so only this
                                // command is passed over and the next one in the packet is
                                // handled.
                                continue
                            }
                        }
                    }
                    if (obj == null) {
                        // the payload is malformed
                        logWarning(
                            "Skipping malformed command from contact ["
                                + b.username + "] received via "
                                + (if (writer.isDirect) "TCP\n" else "UDP\n") + b.channel
                        )
                        if (skipLogTime <= SystemClock.elapsedRealtime()) {
                            skipLogTime = SystemClock.elapsedRealtime() + 1000 * 60 * 5
                        }
                    }
                    val username: String? = b.username
                    val host = b.streamId
                    var sender: Address2? = null
                    // A valid host address scored below 15 is raised to 30 and used. One scored
                    // from 15 to 29, or above 30, is swapped for the listener's buildRequest
                    // result only if that result scores 30; so 20 against a built score of 30
                    // takes the built one. An invalid host is replaced by buildRequest. Over TCP
                    // with active media for the user, no sender is set.
                    if (username != null && host != null) {
                        sender = Address2(host, false)
                        if (writer.isDirect && c != null && c.hasActiveMedia(username)) {
                            sender = null
                        } else {
                            if (sender.isValid()) {
                                if (sender.score < 15) {
                                    sender.score = 30
                                } else if (sender.score != 30) {
                                    if (c != null) {
                                        val msgSender = c.buildRequest(b, obj)
                                        if (msgSender != null && msgSender.score == 30) {
                                            sender = msgSender
                                        }
                                    }
                                }
                            } else {
                                if (c != null) {
                                    sender = c.buildRequest(b, obj)
                                } else {
                                    sender = null
                                }
                            }
                        }
                    } else if (username != null && c != null) {
                        sender = c.buildRequest(b, obj)
                    }
                    // currentPeer is read again below as the ack target, and by
                    // handleIncomingCommand to build the UDP connection.
                    writer.currentPeer = sender
                    val current = writer.getWriter()
                    // acknowledge a command received over UDP
                    run reply@{
                        // Acks are sent only for commands received over UDP, only while the
                        // connection is not stopping, and only when both ids are present.
                        if (!writer.isDirect && !flags.value) {
                            val contact = current.sessionId
                            val messageId = current.recipient
                            if (contact != null && messageId != null) {
                                var target: Address2? = writer.currentPeer
                                val previousPeer: Address2? = writer.previousPeer
                                // Falls back to the previous peer when the current one is missing
                                // or invalid. An invalid previous peer leaves no target, and then
                                // no ack is sent.
                                if (target == null || !target.isValid()) {
                                    target = if (previousPeer != null && !previousPeer.isValid()) null else previousPeer
                                }
                                if (target != null) {
                                    val cl: ConnectionListener2? = callbacks
                                    if (cl != null) {
                                        val serverAddress = cl.getResult()
                                        // When the packet's previous hop is the server address
                                        // reported by the listener, the receipt goes over the TCP
                                        // pipe with the target address inside it. Otherwise the
                                        // receipt is sent as a UDP datagram straight to the
                                        // target.
                                        if ((Address2.getComparator() as SortComparator).compare(previousPeer, serverAddress) == 0) {
                                            val pipe = tcpPipe
                                            if (pipe != null) {
                                                val ack = com.facebook.internal.j0_2.receiptPacket(current.sessionId, current.recipient, target)
                                                if (ack != null) {
                                                    pipe.write(ack, 0, ack.size)
                                                }
                                            }
                                            return@reply
                                        }
                                    }
                                    val sock = serverSocket
                                    if (sock != null) {
                                        val ack = com.facebook.internal.j0_2.receiptPacket(current.sessionId, current.recipient, null)
                                        if (ack != null) {
                                            val socket = sock.socket
                                            var address: InetAddress? = null
                                            var port = 0
                                            if (target.isValid()) {
                                                try {
                                                    // An unresolved host leaves address null, and no
                                                    // datagram is sent. Send errors are ignored.
                                                    address = InetAddress.getByName(target.host)
                                                } catch (e: UnknownHostException) {
                                                }
                                                port = target.port
                                            }
                                            val length = ack.size
                                            if (socket != null && address != null) {
                                                val datagram = DatagramPacket(ack, 0, length, address, port)
                                                try {
                                                    socket.send(datagram)
                                                } catch (e: IOException) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // flagged keeps a send's owner from being notified twice; the type 2 branch
                    // below checks it too.
                    if (msg != null && !msg.flagged) {
                        msg.flagged = true
                        val p = msg.owner
                        p?.onReady()
                    }
                    // Routing runs last, after the ack and the owner notification.
                    handleIncomingCommand(writer, obj)
                } else if (commandId == 1) {
                    val cl: ConnectionListener2? = callbacks
                    if (cl != null && !flags.value) {
                        val current = writer.getWriter()
                        // sequence and priority are passed on as id and packetId. body stays null
                        // when the writer holds no raw packet.
                        val id: Int = current.sequence
                        val packetId: Int = current.priority
                        var body: ByteArray? = null
                        val raw = writer.rawPacket
                        if (raw != null) {
                            body = raw.body()
                        }
                        cl.onData(id, packetId, body)
                    }
                } else if (commandId == 2) {
                    // a reply to one of our sends
                    val msg = takePendingSend(writer)
                    if (msg != null && !msg.flagged) {
                        msg.flagged = true
                        val p = msg.owner
                        p?.onReady()
                    }
                } else if (commandId == 3) {
                    // Type 3 acknowledges an SNKA. The keep-alive state records the ack and the
                    // failure timer is cancelled under the monitor; the measured round trip is
                    // reported outside it.
                    val lag: Int
                    synchronized(this) {
                        keepAliveState.onAckReceived()
                        lag = keepAliveState.lastRoundTrip
                        cancelSnkaFailTimer()
                    }
                    statusCallbacks?.addLatency(lag)
                } else if (commandId == 4) {
                    logVerbose("Contact list has changed")
                    if (hasNetworkName && c != null) {
                        c.onContactListChanged()
                    }
                } else if (commandId == 5) {
                    logVerbose("Sn testing connect (clka)")
                    // restartSnka with sendNow true reschedules the timer and sends an SNKA right
                    // away.
                    restartSnka("sn testing connect", true)
                }
            } else {
                // the packet was received with errors
                logWarning("Skipping malformed packet command from [" + b.username
                    + "] received via " + (if (writer.isDirect) "TCP\n" else "UDP\n") + b.channel)
            }
        } while (b.isRecording)
    }

    /**
     * Resets the RLKA state and either sends an RLKA now or schedules the next one.
     */
    fun scheduleRlka(sendNow: Boolean) {
        // Every call resets the retry state and lastRecvTime, which sendRlka's timeout check then
        // treats as a fresh reply. The call goes no further while rlkaPacket or relaySocket is
        // null, or while the listener is suspended.
        synchronized(this) {
            cancelRlkaTimer()
            lastRecvTime = SystemClock.elapsedRealtime()
            rlkaPending = false
            rlkaRetries = 0
            val c: ConnectionListener2? = callbacks
            if (rlkaPacket == null || relaySocket == null || c != null && c.isSuspended()) {
                return
            }
            if (!sendNow) {
                val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
                rlkaTask = powerManager.scheduleOnce(rlkaInterval, rlkaCallback, "rlka")
                return
            }
        }
        // Called outside the lock because sendRlka takes the monitor itself. Passing 0 skips its
        // task check.
        sendRlka(0)
    }

    /**
     * Restarts the SNKA timer.
     */
    fun restartSnka(trigger: String, sendNow: Boolean) {
        synchronized(this) {
            // Does nothing while the pipe is busy or absent. attachSocket calls this again once a
            // new pipe is in place.
            if (pipeBusy || tcpPipe == null) {
                return
            }
            val hasVal = snkaTask != 0L
            stopSnkaTimer(trigger)
            cancelSnkaFailTimer()
            if (snkaPacket != null) {
                val ms: Long = keepAliveState.getInterval()
                val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
                // Unlike RLKA, this uses schedule rather than scheduleOnce, with the current
                // interval. The deadline computed here is what getTime reports.
                snkaTask = powerManager.schedule(ms, snkaTimerCallback, "snka")
                snkaDeadline = SystemClock.elapsedRealtime() + ms
                logVerbose((if (hasVal) "Restarting snka timer #" else "Starting snka timer #")
                    + snkaTask + " " + ms + " ms (" + trigger + ")")
            }
        }
        // The send happens outside the lock because it writes to the pipe.
        if (sendNow) {
            sendSnka()
        }
    }

    /**
     * Sends the SNKA packet and starts the timer waiting for its ACK.
     */
    fun sendSnka() {
        // Writes only when an SNKA packet exists, a timer is running and a pipe is present. When
        // called before restartSnka has scheduled a timer, it writes nothing. It still updates
        // snkaDeadline and notifies the listener in every case.
        val pipe: Connection2? = tcpPipe
        val snkaId: Long
        val msg: ByteArray?
        synchronized(this) {
            msg = snkaPacket
            snkaId = snkaTask
            if (msg != null && snkaId != 0L && pipe != null) {
                // Recording the send before writing lets checkSnkaTimeout measure the wait from
                // this moment.
                keepAliveState.sendKeepAlive("#$snkaId")
            }
        }
        if (msg != null && snkaId != 0L) {
            if (pipe != null) {
                pipe.write(msg, 0, msg.size)
                synchronized(this) {
                    cancelSnkaFailTimer()
                    val replyTimeout: Long = 30000L
                    // A failure timer is set only when the interval is below 35000 ms (5000 +
                    // 30000), and it then fires after 30100 ms. Example: an interval of 30000
                    // gives a 30100 ms timer, while 60000 gives none.
                    val timeoutMs: Long = if (5000L + replyTimeout <= keepAliveState.getInterval()) {
                        0L
                    } else {
                        replyTimeout + 100L
                    }
                    if (timeoutMs > 0L) {
                        val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
                        snkaFailTask = powerManager.scheduleOnce(
                            timeoutMs, snkaFailCallback, "snka fail")
                    }
                }
            } else {
                logWarning("No TCP pipe, cannot send snka")
            }
        }
        val now = SystemClock.elapsedRealtime()
        snkaDeadline = keepAliveState.getInterval() + now
        val l: ConnectionListener2? = callbacks
        l?.onKeepAliveSent()
    }

    /**
     * Opens the UDP server socket and starts its listening loop.
     */
    fun openServerSocket() {
        // A fresh stop flag per socket lets closeSockets stop this loop without affecting a later
        // one.
        val state = BoolRef(false)
        serverState = state
        val sock = UdpTransport()
        sock.awaitData(listenPort)
        // An invalid socket is only logged; it is still stored and its listen loop still starts.
        // createStream and sendMessage later skip it by checking isValid.
        if (!sock.isValid) {
            logWarning("Can't create server socket (" + sock.error + ")")
        }
        synchronized(this) {
            serverSocket = sock
            if (reuseAddress) {
                sock.setBlocking(true)
            }
            // localPort and localAddress are taken from the socket and feed getAddresses.
            localPort = sock.getStatus()
            localAddress = sock.peek()
            logVerbose("Listening on port $localPort")
            val t = ServerLoop(this, state, 0)
            listenThread = t
            t.start()
        }
    }

    /**
     * Stops the RLKA timer if it is active.
     */
    fun cancelRlkaTimer() {
        // Every caller shown (scheduleRlka, sendRlka, setSleepMode, stop) holds the monitor, the
        // same lock under which rlkaTask is set. Zeroing the ID turns repeat calls into no-ops.
        if (rlkaTask != 0L) {
            val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
            powerManager.hasPending(rlkaTask)
            rlkaTask = 0
        }
    }

    /**
     * Stops the SNKA failure timer.
     */
    fun cancelSnkaFailTimer() {
        // Zeroing the ID turns repeat calls into no-ops, and lets onProgress tell whether an SNKA
        // reply is still awaited.
        if (snkaFailTask != 0L) {
            val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
            powerManager.hasPending(snkaFailTask)
            snkaFailTask = 0
        }
    }

    /**
     * Stops the SNKA timer.
     */
    fun stopSnkaTimer(trigger: String) {
        // Zeroing snkaDeadline makes getTime report 0 while no SNKA timer runs.
        if (snkaTask != 0L) {
            logVerbose("Stopping snka #$snkaTask ($trigger)")
            val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
            powerManager.hasPending(snkaTask)
            snkaTask = 0
            snkaDeadline = 0
        }
    }

    /**
     * Closes all open server sockets.
     */
    fun closeSockets() {
        // The listen loop's flag is set before its socket closes, and the thread is stopped after
        // that. relayAddress and relaySocket are cleared, so scheduleRlka stays a no-op until
        // addAddress supplies a relay again.
        val state = serverState
        if (state != null) {
            state.value = true
        }
        var hs = serverSocket
        if (hs != null) {
            hs.close()
            serverSocket = null
        }
        hs = relaySocket
        if (hs != null) {
            hs.close()
            relaySocket = null
        }
        relayAddress = null
        stopThread(listenThread)
        listenThread = null
    }

    /**
     * Detaches the listener from the key's pending send and contact entry without removing either.
     * Returns true whenever both lists exist, whether or not anything matched.
     */
    override fun isConnectionActive(tag: String?): Boolean {
        if (tag != null) {
            val pendingSends = pendingSends
            val contactEntries = contactEntries
            if (pendingSends != null && contactEntries != null) {
                val factory: SortComparator = BaseRequest.defaultFactory
                synchronized(pendingSends) {
                    val i: Int = SortedLists.search(factory, tag, pendingSends)
                    if (i < pendingSends.size && factory.compare(tag, pendingSends[i]) == 0) {
                        pendingSends[i].owner = null
                    }
                }
                synchronized(contactEntries) {
                    val i: Int = SortedLists.search(factory, tag, contactEntries)
                    if (i < contactEntries.size && factory.compare(tag, contactEntries[i]) == 0) {
                        contactEntries[i].owner = null
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Attaches a listener to the contact entry of the key, delivering any packets queued for it.
     *
     * @param key The contact name.
     * @param e The listener to notify.
     * @return True if the listener was attached.
     */
    override fun waitForSubscription(key: String?, e: ConnectionListener?, interval: Int): Boolean {
        val state = runState
        // Refused after stop, before connect, and for a null key or listener.
        if (state != null && !state.value && key != null && e != null) {
            val contactEntries = contactEntries
            if (contactEntries != null) {
                synchronized(contactEntries) {
                    val index: Int = SortedLists.search(BaseRequest.defaultFactory, key, contactEntries)
                    var ce: TimedRequest? = null
                    if (index >= 0 && index < contactEntries.size) {
                        ce = contactEntries[index]
                        if (key.compareTo(ce.key) != 0) {
                            ce = null
                        }
                    }
                    if (ce == null) {
                        // A missing contact gets a new entry at the index the search returned.
                        contactEntries.add(index, TimedRequest(key, e, interval))
                    } else {
                        ce.interval = if (interval <= 0) interval / 30000 else interval
                        ce.startTime = SystemClock.elapsedRealtime()
                        val pending: ArrayList<Any>?
                        synchronized(ce) {
                            pending = ce.queue
                            ce.queue = null
                        }
                        if (pending != null) {
                            // deliver the queued packets
                            for (i in 0 until pending.size) {
                                val obj: Any = pending.get(i)
                                // Queued items that are neither a ByteSlice nor an AudioMessage
                                // are skipped.
                                if (obj is ByteSlice) {
                                    e.onBuffer(obj)
                                } else if (obj is AudioMessage) {
                                    e.onParsed(obj)
                                }
                            }
                            // If queued packets were delivered, the listener is not kept.
                            // Otherwise it waits for the next packet, which handleIncomingCommand
                            // hands over once before clearing the owner.
                            ce.owner = null
                        } else {
                            // notify the listener when packets arrive
                            ce.owner = e
                        }
                    }
                }
                // Wakes the scheduler whenever an entry was added or refreshed.
                scheduler.wake()
                return true
            }
        }
        return false
    }

    /**
     * Sleeping only cancels the RLKA timer; the SNKA timer keeps running. Waking sends an RLKA and
     * an SNKA at once.
     */
    override fun setSleepMode(sleep: Boolean) {
        if (sleep) {
            synchronized(this) {
                cancelRlkaTimer()
            }
        } else {
            scheduleRlka(true)
            restartSnka("wake", true)
        }
    }

    override fun getErrorCount(): Int {
        return pipeType
    }

    /** Requests to the server whose reply could not be read, and those that could not be sent. */
    @Volatile var readFailures = 0
    @Volatile var writeFailures = 0

    /**
     * Read under the monitor because processPacket updates the round trip while holding it.
     */
    override fun getLatency(): Long = synchronized(this) { keepAliveState.lastRoundTrip.toLong() }

    override fun recordReadFailure() { readFailures++ }

    override fun recordWriteFailure() { writeFailures++ }

    override fun getLastError(): String? = loginName


    /**
     * Returns an empty list when no local address is known, that is before the socket opens or
     * after stop.
     */
    override fun getAddresses(): MutableList<Address2> {
        val addresses: ArrayList<Address2> = ArrayList<Address2>()
        val local: Address2 = localAddress ?: return addresses
        if (local.isValid()) {
            addresses.add(local)
            AppUtils.logInfo("Local address: $local")
        } else {
            // find the first non-loopback IPv4 address
            var host: String? = null
            try {
                val ifaces: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
                search@ while (ifaces != null && ifaces.hasMoreElements()) {
                    val iface: NetworkInterface = ifaces.nextElement()
                    val ips: Enumeration<InetAddress> = iface.getInetAddresses()
                    var ip: InetAddress
                    while (ips.hasMoreElements()) {
                        ip = ips.nextElement()
                        if (!ip.isLoopbackAddress) {
                            if (ip !is Inet6Address) {
                                host = ip.getHostAddress()
                                break@search
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                AppUtils.logError("Error enumerating network interfaces", e)
            }
            if (host != null) {
                val port = localPort
                val address = Address2()
                address.host = ""
                address.score = 0
                address.parse(host, false)
                // The found host is paired with the UDP socket's port.
                address.setPort(port)
                addresses.add(address)
                AppUtils.logInfo("Local address: $address")
            }
        }
        // The list holds at most one address, so the sort changes nothing here.
        Collections.sort(addresses, Address2.getComparator() as Comparator<in Address2>)
        return addresses
    }

    /**
     * Brings the next RLKA forward only when an RLKA timer is pending and at least 5000 ms have
     * passed since the last round began. Example: with a round begun at 10000 and now at 14000 it
     * returns; at 15000 or later it calls scheduleRlka(true), which sends now.
     */
    override fun close() {
        synchronized(this) {
            if (rlkaTask == 0L) {
                // it's not time yet
                return
            }
            if (lastRlkaTime + 5000L > SystemClock.elapsedRealtime()) {
                // we haven't waited long enough
                return
            }
        }
        scheduleRlka(true)
    }

    /**
     * Removes the key's pending send and contact entry. Returns true whenever both lists exist,
     * even if neither contained the key.
     */
    override fun cancel(tag: String?): Boolean {
        if (tag != null) {
            val pendingSends = pendingSends
            val contactEntries = contactEntries
            if (pendingSends != null && contactEntries != null) {
                val factory: SortComparator = BaseRequest.defaultFactory
                synchronized(pendingSends) {
                    val i: Int = SortedLists.search(factory, tag, pendingSends)
                    if (i < pendingSends.size && factory.compare(tag, pendingSends[i]) == 0) {
                        pendingSends.removeAt(i)
                    }
                }
                synchronized(contactEntries) {
                    val i: Int = SortedLists.search(factory, tag, contactEntries)
                    if (i < contactEntries.size && factory.compare(tag, contactEntries[i]) == 0) {
                        contactEntries.removeAt(i)
                    }
                }
                return true
            }
        }
        return false
    }

    override fun isStarted(): Boolean = tcpOnly

    /** Whether the TCP pipe is busy sending. */
    override fun isBusy(): Boolean = pipeBusy

    override fun isTcpOnly(): Boolean = tcpOnly

    /** Whether the server address that the TCP pipe talks to is not a secure one. */
    override fun isUnencrypted(): Boolean = tcpPipe?.pollPacket()?.let { !it.secure } ?: false

    /** Forgets the recent message recipients. */
    override fun clear() {
        synchronized(recentKeys) {
            recentKeys.clear()
        }
    }

    /** Reads the keep-alive intervals of the settings again (see checkNetwork). */
    override fun reload() {
        checkNetwork()
    }

    fun resetQos() {
        restartSnka("reset qos", true)
    }

    @Synchronized
    override fun connect(
        username: String?,
        networkName: String?,
        cl: ConnectionListener2?,
        qos: QosMonitor?,
        pn: Int,
        startOnTcp: Boolean,
        skColReliable: String?,
        skPathReliable: String?,
        reuseAddress: Boolean
    ) {
        // While a session is running, a second call keeps it and ignores all arguments.
        if (connectThread != null) {
            return
        }
        logVerbose("Server.start tcpOnly: $startOnTcp")
        hasNetworkName = !ImageUtils.isEmpty(networkName)
        tcpOnly = startOnTcp
        cookie = skColReliable
        listenPort = pn
        paramsChanged = true
        callbacks = cl
        statusCallbacks = qos
        loginName = skPathReliable
        this.reuseAddress = reuseAddress
        keepAliveState.updateInterval(0)
        // The settings are read before the lists exist. Its scheduleRlka call only resets state
        // while rlkaPacket or relaySocket is missing.
        checkNetwork()
        val state = BoolRef(false)
        runState = state
        rlkaPending = false
        // Each session gets fresh lists. stop empties them but keeps the objects.
        pendingSends = ArrayList()
        contactEntries = ArrayList()
        sessions = ArrayList()
        ignoredContacts = ArrayList()
        // A session started in TCP-only mode has no UDP socket, so sendMessage and createStream
        // pass none.
        if (!startOnTcp) {
            openServerSocket()
        }
        val lt = ServerLoop(this, state, 1)
        connectThread = lt
        // The SNKA packet text holds the username and, when present, the network name. It is built
        // once per connect.
        val builder: StringBuilder = ComposeHelpers.builderThree(
            "LT\nct:snka\nun:", username.toString(),
            "\ncl:0\n"
        )
        if (!io.valnetra.d_2.p(networkName)) {
            androidx.compose.material.TextJoins.append(builder, "nw:", networkName, "\n")
        }
        snkaPacket = io.valnetra.d_2.D(builder.append("\n").toString())
        // The RLKA payload is "RL" followed by the cookie when one exists. TCP-only sessions get
        // none, so no RLKA runs for them.
        if (!tcpOnly) {
            var relayCookie = "RL"
            if (skColReliable != null) {
                relayCookie = "RL$skColReliable"
            }
            rlkaPacket = io.valnetra.d_2.D(relayCookie)
        }
        // The loop starts only after all the state above is set.
        lt.start()
    }

    override fun addStream(transmission: PendingMessage?) {
        if (transmission != null) {
            // The message receives whichever pipe is current at this moment.
            transmission.handler = tcpPipe
        }
    }

    /**
     * Only tells the listener to disconnect. Returns false when no listener is set.
     */
    override fun reconnect(): Boolean {
        val cl: ConnectionListener2? = callbacks
        if (cl == null) {
            return false
        }
        logWarning("Initiating a reconnect!")
        cl.onDisconnect()
        return true
    }

    @Synchronized
    override fun setEnabled(enabled: Boolean) {
        // Acts only on a change. The UDP socket is updated only when valid, and the pipe only when
        // present.
        if (enabled != reuseAddress) {
            reuseAddress = enabled
            val sock = serverSocket
            if (sock != null && sock.isValid) {
                sock.setBlocking(reuseAddress)
            }
            val pipe = tcpPipe
            pipe?.setBlocking(reuseAddress)
        }
    }

    override fun isRunning(): Boolean {

            // True while either the listen worker or the pipe worker is active; the connect loop
            // is not checked.
            val lt: BackgroundTask? = listenThread
            val pt: BackgroundTask? = pipeThread
            return lt != null && lt.active || pt != null && pt.active
        }

    override fun sendMessage(
        key: String?,
        channel: String?,
        recipientAddresses: Array<Address2>?,
        messageData: ByteArray?,
        minfo: ConnectionListener?,
        format: Int,
        packetMode: Int
    ): Boolean {
        val state = runState
        // Refused after stop, before connect, or when the key, data or listener is null.
        if (state != null && !state.value && key != null && messageData != null && minfo != null) {
            val pendingSends = pendingSends
            val contactEntries = contactEntries
            if (pendingSends != null && contactEntries != null) {
                synchronized(recentKeys) {
                    // remember the last 10 recipients
                    if (recentKeys.size < 10) {
                        recentKeys.add(key)
                    } else {
                        val num: Int = recentKeys.size - 1
                        for (i in 0 until num) {
                            recentKeys.set(i, recentKeys.get(i + 1))
                        }
                        recentKeys.set(num, key)
                    }
                }
                val factory: SortComparator = BaseRequest.defaultFactory
                synchronized(pendingSends) {
                    // prevent multiple send operations
                    val index: Int = SortedLists.search(factory, key, pendingSends)
                    if (index >= 0 && index < pendingSends.size && factory.compare(
                            key,
                            pendingSends.get(index)
                        ) == 0
                    ) {
                        logWarning("Multiple send operations over the same connection")
                        return false
                    }
                    // A new request starts with its state fields reset, and prepare below supplies
                    // the data and transports.
                    val msg = QueryRequest(minfo, key, channel)
                    msg.connection = null
                    msg.pending = null
                    msg.data = null
                    msg.status = 0
                    msg.payload = null
                    msg.hasResults = false
                    msg.sent = false
                    msg.startTime = 0
                    msg.unused = 0
                    msg.batchCount = 0
                    val socket: UdpTransport? = serverSocket
                    var direct = false
                    var udp = false
                    // With no addresses, the message goes over TCP only. Mode 0 uses UDP, plus TCP
                    // while paramsChanged or tcpOnly is set; 1 uses both, 2 UDP only, and 3 TCP
                    // only. Any other mode leaves both flags false.
                    if (recipientAddresses == null || recipientAddresses.size == 0) {
                        // no addresses to use
                        direct = true
                    } else {
                        when (packetMode) {
                            0 -> {
                                udp = true
                                direct = paramsChanged || tcpOnly
                            }
                            1 -> {
                                udp = true
                                direct = true
                            }
                            2 -> {
                                udp = true
                            }
                            3 -> {
                                direct = true
                            }
                        }
                    }
                    msg.prepare(
                        format, messageData, recipientAddresses, tcpPipe,
                        if (socket != null && socket.isValid) socket else null, udp, direct
                    )
                    pendingSends.add(index, msg)
                }
                synchronized(contactEntries) {
                    val index: Int = SortedLists.search(factory, key, contactEntries)
                    // An existing contact entry only gets its time refreshed. Otherwise an entry
                    // with no listener is added, so replies queue in it until waitForSubscription
                    // attaches one.
                    if (index < contactEntries.size && factory.compare(key, contactEntries[index]) == 0) {
                        val ce: TimedRequest = contactEntries[index]
                        ce.startTime = SystemClock.elapsedRealtime()
                    } else {
                        contactEntries.add(index, TimedRequest(key, null, 0))
                    }
                }
                scheduler.wake()
                return true
            }
        }
        return false
    }

    override fun getTime(): Long {
        // Returns 0 while no SNKA timer is active, because stopSnkaTimer zeroes the deadline.
        return snkaDeadline
    }

    override fun pause() {
        // Reschedules the SNKA timer and sends an SNKA immediately.
        restartSnka("sn pushed keep alive", true)
    }

    override fun resume() {
        // Reschedules the SNKA timer without sending.
        restartSnka("sn testing connect using message begin", false)
    }

    override fun checkNetwork() {
        // Picks the Wi-Fi or the other intervals from Callback's settings, then applies only the
        // values that changed.
        val ws: Boolean = NetworkState.DEFAULT.isWifi
        val snka = if (ws) Callback.snkaIntervalWifi else Callback.snkaInterval
        val rlka = if (ws) Callback.rlkaIntervalWifi else Callback.rlkaInterval
        synchronized(this) {
            val snkaNew = snka != keepAliveState.serverMaxInterval
            val rlkaNew = rlka != rlkaInterval
            if (snkaNew || rlkaNew) {
                logVerbose("SNKA: $snka ms, RLKA: $rlka ms")
            }
            if (snkaNew) {
                val timer: KeepAliveTimer = keepAliveState
                val interval: Long = snka
                // Example: 20000 becomes 30000, 900000 becomes 600000, and 120000 stays as it is.
                var safeInterval = interval

                // must not be faster than once every 30 seconds
                if (interval < 1000 * 30) {
                    safeInterval = (1000 * 30).toLong()
                }

                // at most every 10 minutes
                if (interval > 1000 * 60 * 10) {
                    safeInterval = (1000 * 60 * 10).toLong()
                }
                timer.serverMaxInterval = safeInterval
                // Once the deque is emptied, checkSnkaTimeout returns true until a new SNKA is
                // sent, whatever lastSent holds.
                timer.lastSent = 0

                // drop all existing ACK waits
                timer.pendingSends.clear()
                // A running SNKA timer is rescheduled on the new interval without sending.
                if (snkaTask != 0L) {
                    restartSnka("reset timeouts", false)
                }
            }
            if (rlkaNew) {
                rlkaInterval = rlka
                // Example: an RLKA interval of 60000 gives a timeout of 90000 ms.
                rlkaTimeout = rlka + 1000 * 30
                lastRlkaTime = 0
                lastRecvTime = 0
                // Schedules the first probe after the new interval instead of sending at once.
                scheduleRlka(false)
            }
        }
    }

    override fun isPaused(): Boolean {
        // True when the pipe's polled address is secure. isUnencrypted is the opposite, except
        // that both return false when there is no pipe.
        val pipe = tcpPipe
        val address = pipe?.pollPacket()
        return address != null && address.secure
    }

    override fun addAddress(x: Address2?) {
        // A null or invalid address, or a missing UDP socket, leaves relaySocket null, and
        // scheduleRlka is then a no-op. Otherwise the new socket gets the relay address outside
        // the lock, and an RLKA is sent immediately.
        var socket: UdpTransport? = null
        synchronized(this) {
            val sock = serverSocket
            if (sock != null && x != null && x.isValid()) {
                socket = UdpTransport(sock)
            }
            relaySocket = socket
            lastRlkaTime = 0
            relayAddress = x
        }
        socket?.offer(x)
        scheduleRlka(true)
    }

    override fun createStream(x: Address2?, a: Int, b: Int, force: Boolean): PendingMessage {
        var socket: UdpTransport? = null
        val stream: PendingMessage
        synchronized(this) {
            val sock = serverSocket
            // force, or an absent or invalid UDP socket, gives a stream that has only the TCP
            // pipe.
            if (sock == null || !sock.isValid || force) {
                socket = null
            } else {
                socket = UdpTransport(sock)
            }
            stream = PendingMessage(x, a, b, tcpPipe, socket)
        }
        socket?.offer(x)
        return stream
    }

    /**
     * Replaces the TCP pipe and starts a worker for it.
     * @param socket The new TCP pipe.
     * @param packetMode The pipe type.
     */
    override fun attachSocket(socket: Connection2, packetMode: Int) {
        synchronized(this) {
            // The pipe is replaced only while a session is running. The old pipe is closed through
            // runAsync rather than inline.
            if (connectThread != null) {
                val oldPipe = tcpPipe
                if (oldPipe != null) {
                    val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
                    powerManager.runAsync({ oldPipe.close() }, "kill pipe")
                    logVerbose("Closing TCP pipe $oldPipe")
                }
                tcpPipe = null
                // pipeBusy is reset, so the restartSnka call below is not blocked by the old
                // pipe's state.
                pipeBusy = false
                stopThread(pipeThread)
                pipeThread = null
                tcpPipe = socket
                pipeType = packetMode
                socket.setTimeout(36000000)
                if (reuseAddress) {
                    socket.setBlocking(true)
                }
                val pt = BackgroundWorker(this)
                pipeThread = pt
                pt.start()
            }
            // clamp the keep-alive interval and drop pending acks
            val timer: KeepAliveTimer = keepAliveState
            // Example: 20000 becomes 30000 and 900000 becomes 600000. Emptying the deque also
            // clears any SNKA acks still awaited on the old pipe.
            timer.serverMaxInterval = Math.min(Math.max(timer.serverMaxInterval, 30000L), 600000L)
            timer.lastSent = 0
            timer.pendingSends.clear()
        }
        // Runs outside the lock and schedules SNKA for the new pipe without sending.
        restartSnka("tcp pipe set", false)
    }

    override fun sleep(ms: Long) {
        synchronized(this) {
            // Never below 1 ms: a value of 0 or a negative one becomes 1.
            val newVal: Long = Math.max(ms, 1L)
            val timer: KeepAliveTimer = keepAliveState
            timer.updateInterval(newVal)
        }
    }

    override fun stop() {
        // The run flag and the scheduler wake come first, outside the monitor, so new sends and
        // subscriptions are refused at once. The rest runs only if connect started a session.
        val state = runState
        if (state != null) {
            state.value = true
        }
        loginName = ""
        scheduler.wake()
        synchronized(this) {
            if (connectThread == null) {
                return
            }
            // Sockets are closed before the pipe and the workers are stopped.
            closeSockets()
            val oldPipe = tcpPipe
            if (oldPipe != null) {
                oldPipe.close()
                tcpPipe = null
            }
            stopThread(pipeThread)
            stopThread(connectThread)
            scheduler.clear()
            pipeThread = null
            connectThread = null
            // The lists are emptied under their own locks but kept, so callers still holding one
            // see an empty list rather than null.
            val sends: ArrayList<QueryRequest>? = pendingSends
            if (sends != null) {
                synchronized(sends) { sends.clear() }
            }
            val entries: ArrayList<TimedRequest>? = contactEntries
            if (entries != null) {
                synchronized(entries) { entries.clear() }
            }
            val sessionList: ArrayList<Any>? = sessions
            if (sessionList != null) {
                synchronized(sessionList) { sessionList.clear() }
            }
            val ignored: ArrayList<CacheEntry>? = ignoredContacts
            if (ignored != null) {
                synchronized(ignored) { ignored.clear() }
            }
            localPort = -1
            localAddress = null
            hasNetworkName = false
            // With callbacks cleared, the listener calls in this class are skipped until the next
            // connect.
            callbacks = null
            stopSnkaTimer("stop server")
            cancelSnkaFailTimer()
            cancelRlkaTimer()
        }
    }

    /**
     * Builds a JSON push command carrying the push token and wraps it in a request packet with the
     * access token and the listener's protocol state. The packet is loaded into a pooled message
     * and handed to the listener as a direct response. Returns false without a listener, on a JSON
     * error, or when no packet is built.
     */
    override fun updateToken(accessToken: String?, pushToken: String?): Boolean {
        val callbacks = callbacks
        if (callbacks != null) {
            val params = JSONObject()
            try {
                params.put("command", "push")
                params.put("action", "update_auth_token")
                params.put("token", pushToken)
            } catch (ignore: JSONException) {
                return false
            }
            val json: String = params.toString()
            val payload: ByteArray = com.facebook.internal.j0_2.requestPacket(
                false, io.valnetra.d_2.D(json), accessToken, null, null, false, null,
                null, null, 0, "json", null, null, null, false, false, null, callbacks.protocolState()
            ) ?: return false
            val writer: AudioMessage = packetPool.get() as AudioMessage
            // The message gets the current account's keys before the payload is written.
            writer.setKeyPair((sessionProvider.get() as AccountManager2).getCurrent().keys)
            writer.write(payload, 0, payload.size)
            logWarning("Initiating a token push!")
            return callbacks.handleResponse(true, TcpConnection(), writer, params)
        }
        return false
    }

    override fun isConnectedToServer(): Boolean {

            // Resets and closes the current pipe. Returns true only when there was a pipe to
            // close.
            val pipe = tcpPipe
            if (pipe != null) {
                pipe.reset()
                pipe.close()
                logWarning("Breaking the TCP pipe!")
                return true
            }
            return false
        }

    override fun onProgress() {
        // A cheap unsynchronized check comes first, and the field is read again under the monitor
        // before acting. Data that arrives while an SNKA awaits its reply sets lastSent to now and
        // cancels the failure timer, so checkSnkaTimeout treats the server as alive.
        if (snkaFailTask == 0L) {
            return
        }
        synchronized(this) {
            if (snkaFailTask != 0L) {
                val timer: KeepAliveTimer = keepAliveState
                timer.lastSent = SystemClock.elapsedRealtime()
                cancelSnkaFailTimer()
            }
        }
    }

    override fun reconnectNow() {}

    @Synchronized
    override fun setPaused(value: Boolean) {
        // Turning TCP-only mode on drops the RLKA packet and closes the UDP and relay sockets.
        // Turning it off rebuilds the packet, reopens the UDP socket and rereads the intervals. In
        // both cases an SNKA is sent.
        if (tcpOnly == value) {
            // nothing to do here
            return
        }
        logVerbose("Set TCP only: " + value + ", cookie: " + cookie)

        // switch between UDP and TCP modes
        tcpOnly = value
        paramsChanged = true
        rlkaPacket = if (value) {
            null
        } else {
            var reliable = "RL"
            if (cookie != null) {
                reliable = "RL$cookie"
            }
            io.valnetra.d_2.D(reliable)
        }
        rlkaPending = false
        if (value) {
            closeSockets()
        } else {
            openServerSocket()
            checkNetwork()
        }
        restartSnka("tcp only set to $value", true)
    }

    fun onIdle() {}

    override fun getConnectionId(): String {

            // the next id of the process in hex, padded to at least 8 digits, so that no two
            // sends share their cid and rid; the ids start at a random point, so that another
            // client's ids are not taken for this one's (isRecentKey, takePendingSend)
            var s = Integer.toHexString(synchronized(ServerConnection::class.java) { ++idCounter })
            if (s.length >= 8) {
                return s
            }
            // Example: a counter of 0x1a2b gives "1a2b", which four leading zeros pad to
            // "00001a2b".
            s = "00000000".substring(0, 8 - s.length) + s
            return s
        }

    companion object {
        /**
         * Shared by all instances. getConnectionId increments it under the class lock, starting
         * from a random value below 0x10000000.
         */
        @JvmField
        var idCounter = java.security.SecureRandom().nextInt(0x10000000)

        /**
         * processPacket moves it 5 minutes ahead whenever the current time has reached it.
         */
        @JvmField
        var skipLogTime: Long = 0

        /**
         * Writes a verbose message to the shared logger.
         * @param message The message to write.
         */
        @JvmStatic
        fun logVerbose(message: String?) {
            // Messages go through DebugLog with the "(SERVER) " prefix, whereas logWarning writes
            // at error level.
            DebugLog.logPrefixed(
                "(SERVER) ", message,
                AppServices.logger
            )
        }

        /**
         * Writes an error message to the shared logger.
         * @param message The message to write.
         */
        @JvmStatic
        fun logWarning(message: String?) {
            AppServices.logger.error("(SERVER) $message")
        }

        /**
         * Stops a [BackgroundTask].
         * @param task The task to terminate or null.
         */
        @JvmStatic
        fun stopThread(task: BackgroundTask?) {
            if (task == null) {
                return
            }
            // Marks the task stopped and takes its job under the task's lock, then waits for the
            // job outside that lock. An interruption of the wait is swallowed.
            val job: kotlinx.coroutines.Job? = synchronized(task) {
                task.queue.stop()
                val current = task.job
                task.job = null
                task.active = false
                task.running = false
                current
            }
            if (job != null) {
                try {
                    hk.p0_2.q(
                        CoroutineScope(Dispatchers.IO),
                        null,
                        null,
                        { JobWaitCoroutine(job).run() },
                        3
                    )
                } catch (e: InterruptedException) {
                }
            }
        }
    }
}
