package app.session

import android.os.SystemClock
import app.account2.Account2
import app.account2.ButtonType
import app.account3.AccountManager2
import app.calls2.CallChannel
import app.channel.ChannelUserImpl
import app.clock.BaseButtonDevice
import app.clock.TimeSource
import app.config.Denoiser
import app.contacts.ChannelEntry
import app.contacts.ChannelRole2
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.ContactRepository
import app.contacts.Group2
import app.crypto.Cipher
import app.crypto.CryptoEngine
import app.dispatch2.ConfigStore
import app.inject.Provider
import app.inject.Provider2
import app.jitter.JitterBuffer
import app.jitter.JitterState
import app.messages.ChatItem
import app.messages.ContactEntry
import app.messages.FailedState
import app.messages.MessageFlag
import app.messages.MessageItem
import app.messages.Restriction
import app.messages.StopReason
import app.messages.VoiceController
import app.messages.VoiceInMessage
import app.messages.VoiceOutStream
import app.messages.VoiceParticipant
import app.messages.VoiceSource
import app.net.ClientSession
import app.net.Worker2
import app.profile.Account2Holder
import app.speech.SpeechResult
import app.ui.Address2
import app.ui.AlertConfigs
import app.ui.AlertProvider
import app.ui.AppController
import app.ui.BaseConfig
import app.ui.ChatEventListener
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.TalkStartReason
import audio.AudioSource
import audio.TrackProvider
import java.util.concurrent.atomic.AtomicInteger
import messages.ReplayContext
import messages.TalkMode

/**
 * The voice messages of the signed-in session, in both directions: the talk that the PTT buttons,
 * screens and widgets start (outgoing, one at a time), the incoming sessions that the server opens
 * and whose packets arrive here, and the rules that hold voice back (restrictions while a phone
 * call runs, flags, a disabled controller). The audio itself is routed by [route]: the one message
 * that records and the incoming messages that wait and play one after another.
 *
 * Bound as [VoiceController] (and as its aliases app.messages.MessageManager and
 * messages.MessageManager) by AppBindings.
 */
class MessageManagerImpl(
    @JvmField val log: LogSink,
    @JvmField val config: ConfigStore,
    /** The signed-in network session (app.net.ClientSession). */
    @JvmField val sessionProvider: Provider2<*>,
    @JvmField val playback: Provider2<PlaybackBridge>,
    @JvmField val accounts: AccountManager2,
    @JvmField val time: TimeSource,
    /** The app controller (app.ui.AppController) that opens the screens. */
    @JvmField val appControllerProvider: Provider2<*>,
    /** The history (app.history.HistoryStore) that lists the voice messages of each contact. */
    @JvmField val historyStore: Provider2<*>,
    /** The message store (app.history3.MessageStore) that keeps the voice messages with their audio. */
    @JvmField val messageStore: Provider2<*>,
    /** The service client (app.messages.ServiceClient). */
    @JvmField val serviceClient: Provider2<*>,
    /** The background tasks (app.session.TaskExecutor) that the messages' steps run on. */
    @JvmField val taskRunner: Provider2<*>,
    /** The player controller (audio.PlayerController): audio focus, start signal, playback. */
    @JvmField val player: Provider2<*>,
    /** The app's lifecycle monitor (app.lifecycle.AppLifecycleMonitor). */
    @JvmField val lifecycle: Provider2<*>,
    /** The alerts (app.ui.ChatEventListener) that play before a message is sent and when one comes in. */
    @JvmField val alerts: Provider2<*>,
    /** The ids and ciphers of the messages (app.crypto.CryptoEngine). */
    @JvmField val crypto: Provider2<*>,
    /** The feature metrics (app.metrics.FeatureMetrics) and analytics (app.analytics.KeyedAnalyticsSink) that sent messages report to. */
    @JvmField val metrics: Provider2<*>,
    @JvmField val analytics: Provider2<*>,
    /** The codecs (audio.TrackProvider): the recorders of sent messages and the names of received ones. */
    @JvmField val codecs: Provider2<*>,
    /** The emergency handler (app.emergency.EmergencyHandler) that hears of received emergency messages. */
    @JvmField val emergency: Provider2<*>,
) : VoiceController {

    /** The alert settings of incoming messages; setButtons replaces them. */
    @Volatile
    private var buttons: AlertProvider<VoiceInMessage> = object : AlertProvider<VoiceInMessage> {
        override fun getAlertSettings(item: VoiceInMessage): BaseConfig? = AlertConfigs.DEFAULT
    }

    /** Routes the audio; it reads the alert settings through [buttons] as they stand. */
    @JvmField
    val route = AudioRouteController(
        log,
        sessionProvider,
        playback,
        TunnelManager(accounts),
        object : AlertProvider<VoiceInMessage> {
            override fun getAlertSettings(item: VoiceInMessage): BaseConfig? = buttons.getAlertSettings(item)
            override fun getPriority(): Int = buttons.getPriority()
        },
    )

    /** The incoming sessions of this session by message id, in arrival order. */
    private val sessions = LinkedHashMap<Int, MessageItem>()

    /** The participants of incoming sessions that have been started, by message id. */
    private val participants = LinkedHashMap<Int, Participant>()

    /** The talk that was asked for and is being sent or connecting, or null. */
    @Volatile
    private var outgoing: OutgoingRequest? = null

    private val requestIds = AtomicInteger(0)
    private val participantIds = AtomicInteger(0)

    /** The restrictions that hold voice back now (IN_CALL while a phone call runs). */
    private val restrictions = LinkedHashSet<Restriction>()

    /** The flags that hold incoming messages back while they are set. */
    private val flags = LinkedHashSet<MessageFlag>()

    /** Playback gains by user name (null for the user that has none). */
    private val gains = HashMap<String?, Int>()

    /** Transcriptions of messages by their uumid, as they come in. */
    private val transcriptions = HashMap<String, String>()

    /**
     * What the jitter buffers of received messages keep from one message to the next: each message's
     * arrivals size the buffer of the next (IncomingMessage), from the configured initial size.
     */
    private val jitterState by lazy { JitterState((config.getJitterBufferSize().value as Number).toInt()) }

    /** The timer of the next check of the incoming messages (timeoutCheck), or 0 while none is due. */
    private var timeoutTimer = 0L

    /**
     * Checks the incoming messages each second while one of them is open or waits for its text: one that has gone silent
     * ends, and one whose text has not come in its time plays without it (IncomingMessage.checkTimeout).
     */
    private val timeoutCheck = PlaybackBridge.Callback {
        synchronized(sessions) { timeoutTimer = 0L }
        for (message in waitingMessages()) message.checkTimeout()
        scheduleTimeoutCheck()
    }

    @Volatile private var volume = 100
    @Volatile private var enabled = true
    @Volatile private var paused = false
    @Volatile private var callActive = false
    @Volatile private var defaultContact: Contact? = null
    @Volatile private var selection: ChannelEntry? = null
    @Volatile private var mode: TalkMode = TalkMode.PUSH_TO_TALK
    @Volatile private var lastSpeechResult: SpeechResult? = null

    @Volatile
    override var context: BaseButtonDevice? = null
        private set

    // ---- state ----

    override fun isBusy(): Boolean = isTalking() || isPlaying() || outgoing != null || callActive

    override fun isTalking(): Boolean = route.isTalking()

    override fun isPlaying(): Boolean = route.isPlaying()

    override fun isConnected(): Boolean = route.currentMessage?.isConnected == true

    override fun isConnecting(): Boolean = outgoing?.isConnecting() == true || route.currentMessage?.isConnecting == true

    /** Whether a live message, in either direction, is under way. */
    override fun isLive(): Boolean = synchronized(route) { route.records.isNotEmpty() }

    override fun isActive(): Boolean = isSending() || isReceiving()

    /** Whether voice can start now: enabled, not held back by a restriction (a phone call). */
    override fun isReady(): Boolean = enabled && synchronized(restrictions) { restrictions.isEmpty() }

    override fun isReceiving(): Boolean = incomingMessage() != null

    override fun isSending(): Boolean = outgoingMessage() != null || route.currentMessage != null

    /** The message that plays now. */
    override fun incomingMessage(): MessageItem? = route.pendingMessage

    override fun outgoingMessage(): FailedState? = outgoing

    override fun incomingContact(): Contact? = incomingMessage()?.getOwner()

    override fun outgoingContact(): Contact? = outgoing?.getContact() ?: route.currentMessage?.getOwner()

    /** The message that plays, or else the first that waits to play. */
    override fun getCurrentSession(): MessageItem? =
        incomingMessage() ?: synchronized(route) { route.pendingList.firstOrNull() }

    override fun getCurrentSessionOrNull(): MessageItem? = getCurrentSession()

    override fun getStatus(): Int = when {
        isConnecting() -> STATUS_CONNECTING
        isTalking() -> STATUS_TALKING
        isPlaying() -> STATUS_PLAYING
        else -> STATUS_IDLE
    }

    override val activeSpeaker: Contact?
        get() = incomingContact()

    override val activeContact: Contact?
        get() = outgoingContact() ?: selectedContact()

    override fun isSpeakerOn(): Boolean = isPlaying()

    // ---- incoming sessions ----

    /** The session of [messageId] from [contact]; one that the route holds is registered here. */
    override fun createMessageSession(contact: Contact?, messageId: Int, complete: Boolean, size: Int): MessageItem? {
        val known = synchronized(sessions) { sessions[messageId] }?.takeIf { contact == null || sameContact(it.getOwner(), contact) }
        val found = known ?: synchronized(route) {
            route.records.filterIsInstance<IncomingMessage>().firstOrNull { it.getId() == messageId && (contact == null || sameContact(it.getOwner(), contact)) }
        } ?: return null
        synchronized(sessions) { sessions[messageId] = found }
        if (complete) {
            // The message ends: its audio goes to its history item and it plays, if it has not yet.
            synchronized(participants) { participants[messageId] }?.complete = true
            (found as? IncomingMessage)?.finishMessage()
        }
        return found
    }

    /** The session of the message of [uumid] (or [uid]) from [contact]. */
    override fun getOrCreateSession(contact: Contact?, uid: String?, uumid: String?, size: Int): MessageItem? {
        val known = synchronized(sessions) { sessions.values.toList() } +
            synchronized(route) { route.records.filterIsInstance<IncomingMessage>() }
        return known.firstOrNull { item ->
            (contact == null || sameContact(item.getOwner(), contact)) &&
                (uumid != null && item.getUumid() == uumid || uid != null && item.getMessage().uid == uid)
        }?.also { item -> if (item is RecordBase) synchronized(sessions) { sessions.getOrPut(item.getId()) { item } } }
    }

    /**
     * Opens an incoming session from [contact]: the participant that the packets of its message id
     * are told to. The codec, key and ids are kept with it until the message is complete.
     */
    override fun startSession(
        contact: Contact?,
        codecId: Int,
        codecHeader: ByteArray?,
        packetDuration: Int,
        key: Cipher?,
        uid: String?,
        uumid: String?,
        senderUsedAgc: Boolean,
    ): VoiceParticipant? = startSession(participantIds.incrementAndGet(), contact, codecId, codecHeader, packetDuration, key, uid, uumid, senderUsedAgc, null)

    override fun startSession(messageId: Int, contact: Contact?, codecId: Int, codecHeader: ByteArray?, packetDuration: Int, key: Cipher?, uid: String?, uumid: String?, senderUsedAgc: Boolean, author: ChannelUser?): VoiceParticipant? {
        // A contact's mute is no reason to drop its message (a channel always reads as muted): it is
        // kept in the history like the text handlers keep theirs.
        if (contact == null || !enabled) return null
        val participant = Participant(contact, messageId, codecId, codecHeader, packetDuration, key, uid, uumid, senderUsedAgc, author)
        val message = receive(participant)
        participant.message = message
        synchronized(participants) { participants[participant.id] = participant }
        synchronized(sessions) { sessions[participant.id] = message }
        log.info("(MESSAGE) Incoming session ${participant.id} from ${contact.name} (codec $codecId, $packetDuration ms)")
        scheduleTimeoutCheck()
        return participant
    }

    private fun waitingMessages(): List<IncomingMessage> =
        synchronized(sessions) { sessions.values.filterIsInstance<IncomingMessage>() }.filter { !it.finished || it.isAudio() }

    private fun scheduleTimeoutCheck() {
        val waiting = waitingMessages().isNotEmpty()
        synchronized(sessions) { if (waiting && timeoutTimer == 0L) timeoutTimer = playback.get().scheduleOnce(1000L, timeoutCheck, "incoming message timeout") }
    }

    override fun isMessageOwned(contact: Contact?, messageId: Int): Boolean {
        val owner = synchronized(sessions) { sessions[messageId] }?.getOwner()
            ?: synchronized(participants) { participants[messageId] }?.contact
            ?: return false
        return sameContact(owner, contact)
    }

    override fun onPacketReceived(messageId: Int, packetId: Int, data: ByteArray?) {
        val session = synchronized(sessions) { sessions[messageId] } as? IncomingMessage
        if (session != null) {
            if (data != null) session.addPacket(packetId, data)
            return
        }
        val participant = synchronized(participants) { participants[messageId] } ?: return
        if (data != null) participant.message?.addPacket(packetId, data)
    }

    /**
     * The received message of [participant], as the route plays it: its packets are decoded with
     * the participant's codec, header and key, and it is kept under a new history item of the
     * sender in the message store, which names the member who talked to a channel.
     */
    private fun receive(participant: Participant): IncomingMessage {
        val contact = participant.contact
        val store = messageStore.get() as app.history3.MessageStore?
        val message = IncomingMessage(
            log, route, sessionProvider.get() as ClientSession, taskRunner.get() as TaskExecutor, participant, null, contact.name, config,
            alerts.get() as ChatEventListener, Provider { serviceClient.get() }, Provider { player.get() }, Provider { codecs.get() },
            crypto.get() as CryptoEngine, Provider { serviceClient.get() }, Provider { historyStore.get() }, Provider { emergency.get() },
            Provider { playback.get() }, Provider { lifecycle.get() }, store,
        )
        message.owner = contact
        message.contact = participant.getAuthor() as? ChannelUserImpl
        message.interval = participant.packetDuration
        message.codecType = participant.codecId
        message.data = participant.header
        message.title = (codecs.get() as TrackProvider).getTrackName(participant.codecId)
        message.agc = participant.isAgcUsed
        // Its silence is counted from now until its first packet comes (checkTimeout).
        message.lastPacketTime = SystemClock.elapsedRealtime()
        message.setDecipher(participant.key)
        // The message plays once its buffer covers the arrival jitter, while its packets still arrive.
        message.jitterBuffer = JitterBuffer(jitterState, participant.packetDuration, (config.getBufferThreshold().value as Number).toInt())
        // The received message's item keeps its audio until the store writes it (IncomingMessage
        // reads its flags: setSelectable/isDirty, setRead/isSent); it streams in until finishMessage.
        val item = ChatItemState()
        item.setSelectable(true)
        item.itemId = (crypto.get() as CryptoEngine).createId()
        item.timestamp = message.time
        item.setEntryTime(contact, message.time)
        item.storageKey = contact.getSearchKey()
        item.isLocal = contact.isInitialized
        item.setFromUumid(participant.uumid)
        item.setAttachment(participant.getAuthor())
        message.historyItem = item
        store?.insert(item)
        return message
    }

    /**
     * The voice message that records for [request]: a recorder of the app's codec, and, when the
     * contact has locations, the connect request that opens the stream to it. The message plays
     * the send alert, then records (OutgoingVoiceMessage.send).
     */
    private fun talk(request: OutgoingRequest): OutgoingVoiceMessage? {
        val session = sessionProvider.get() as ClientSession
        val recorder = (codecs.get() as TrackProvider).openTrack(CODEC_OPUS, null) ?: return null
        val denoiser = Provider2<Denoiser> {
            object : Denoiser {
                override fun isEnabled(): Boolean = config.getDenoiseEnabled().value as Boolean
            }
        }
        val message = OutgoingVoiceMessage(
            session, request.getSource(), request.getAccount(), null, null, { stream -> onClosed(stream) },
            messageStore.get() as app.history3.MessageStore?, log, config, alerts.get() as ChatEventListener, accounts, route,
            serviceClient, taskRunner, player, lifecycle, appControllerProvider.get() as AppController, crypto.get() as CryptoEngine,
            time, metrics, historyStore, analytics, denoiser,
        )
        // The sender picks the id that the connect request and the packets carry.
        message.id = (crypto.get() as CryptoEngine).nextInt() and Int.MAX_VALUE
        message.prepare(request.getContact(), request.getSubchannel(), request.channelUser, recorder, null, null, null)
        // Set before the connect goes out: its answer (onConnectSent) may come before talk returns.
        request.message = message
        // The stored message belongs to the contact's history (MessageStore.loadMessages).
        message.messageState.storageKey = request.getContact().getSearchKey()
        message.messageState.isLocal = request.getContact().isInitialized
        val current = accounts.getCurrent()
        val connect = ConnectRequest(
            session, request.getContact(), message.id, message.title, message.data, null, message.interval, null, null,
            request.getSubchannel(), request.channelUser?.getName(), false, true, time.currentTimeMillis(), null,
            message.messageState.channelId, message.agcEnabled, null, Account2Holder(current, current.contactRepository),
        )
        if (!connect.noLocations) {
            message.pendingTransfer = connect
            connect.send(null, DeferredCall2(message, connect, 0))
        }
        message.send { log.info("(MESSAGE) Recording $message") }
        return message
    }

    /**
     * The server took the connect [request] of the talk that records now (ConnectRequest, through
     * the session's history): the talk connects to [recipient] and sends its packets there.
     */
    fun onConnectSent(request: Any?, recipient: Address2?, tcp: Boolean, offline: Boolean, rid: Long, uid: String?) {
        val message = outgoing?.message ?: return
        if (request === message.pendingTransfer) message.onConnected(message.pendingTransfer, recipient, tcp, offline, rid, uid)
    }

    /** A closed outgoing message leaves the route and the request that it recorded for. */
    private fun onClosed(stream: VoiceOutStream) {
        synchronized(route) { route.records.remove(stream as RecordBase) }
        val request = outgoing
        if (request != null && request.message === stream) outgoing = null
    }

    override fun getMessageStatus(message: VoiceInMessage): Int {
        val item = synchronized(sessions) { sessions.values.firstOrNull { it.getMessage() === message } }
            ?: synchronized(route) { route.records.filterIsInstance<IncomingMessage>().firstOrNull { it.getMessage() === message } }
        return item?.getState() ?: -1
    }

    /** Plays the received messages of the contact of [contactId] again, oldest first. */
    override fun replay(contactId: String, context: ReplayContext) {
        val messages = synchronized(sessions) {
            sessions.values.filterIsInstance<IncomingMessage>().filter { it.getOwner()?.getId() == contactId }
        }.sortedBy { it.getTime() }
        log.info("(MESSAGE) Replaying ${messages.size} messages of $contactId ($context)")
        for (message in messages) {
            message.resetReadPosition()
            route.onReadyToPlay(message)
        }
    }

    override fun getButtons(): AlertProvider<VoiceInMessage> = buttons

    override fun setButtons(buttons: AlertProvider<VoiceInMessage>) {
        this.buttons = buttons
    }

    // ---- outgoing sessions ----

    /**
     * Starts the talk that a PTT button asks for: to [contact] (the default or selected contact when
     * none is given), in [subchannel] to [channelUser]. Returns the session that records for it.
     */
    override fun getSessionForButton(
        source: ButtonType?,
        button: Account2?,
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
    ): ChatItem? {
        val type = source ?: ButtonType.Screen
        val target = contact ?: selectedContact() ?: return null
        if (!isButtonSourceAllowed(type) || !canStartNewSession(target)) {
            log.info("(MESSAGE) Talk from $type to ${target.name} is not allowed now")
            return null
        }
        val request = OutgoingRequest(requestIds.incrementAndGet(), target, subchannel, channelUser, type, button)
        outgoing?.message?.takeIf { !it.stopped }?.stopRecording()
        outgoing = request
        log.info("(MESSAGE) Talk from $type to ${target.name}")
        request.message = talk(request)
        // The talk connects (event 25: a voice message started), before its recording reaches the route.
        kotlin.reflect.d0_2.h?.dispatch(app.event.Event(25))
        return matchingChatItem(request)
    }

    override fun getEmergencySession(contact: Contact, emergencyId: String): ChatItem? {
        val current = route.currentMessage
        if (current != null && sameContact(current.getOwner(), contact) && current.emergencyId() == emergencyId) return current
        return getSessionForButton(ButtonType.Emergency, null, contact, null, null)
    }

    override fun startVoiceMessage(contact: Contact, emergencyId: String) {
        getEmergencySession(contact, emergencyId)?.send { log.info("(MESSAGE) Emergency $emergencyId message started") }
    }

    override fun createSessionFromSource(source: ButtonType?): ChatItem? {
        val entry = selection
        return getSessionForButton(source, null, entry?.getContact(), entry?.getSubchannel(), entry?.getChannelUser())
    }

    override fun getActiveChatItem(): ChatItem? = route.currentMessage

    override fun getActiveItem(): ChatItem? = route.currentMessage ?: outgoing?.let { matchingChatItem(it) }

    override fun stopActive() {
        if (getActiveItem() != null) releaseSession()
    }

    /** The recorder of the talk to [contact] that runs now. */
    override fun getContactSession(contact: Contact, offline: Boolean): AudioSource? {
        val current = route.currentMessage ?: return null
        if (!sameContact(current.getOwner(), contact)) return null
        if (offline) current.switchToOffline()
        return current.recorder
    }

    override fun releaseSession() {
        val request = outgoing
        outgoing = null
        // A message that has not reached the route yet (still connecting) stops here. It joins the
        // route's live messages, which the route closes once they have finished (onMessageFinished):
        // else it stays counted as talking (onMessageStarted) for good.
        request?.message?.takeIf { !it.stopped && it !== route.currentMessage }?.let { message ->
            synchronized(route) { if (!route.records.contains(message)) route.records.add(message) }
            message.stopRecording()
        }
        route.stopCurrentMessage()
        if (request != null) log.info("(MESSAGE) Talk to ${request.getContact()?.name} released")
        // The talk ended (event 25), also when it never got past connecting.
        if (request != null) kotlin.reflect.d0_2.h?.dispatch(app.event.Event(25))
    }

    override fun hangUp() = releaseSession()

    override fun startRecording() {
        route.currentMessage?.startRecordingIfReady()
    }

    override fun stopRecording() = route.stopCurrentMessage()

    /** Plays the messages that wait, now that nothing holds them back. */
    override fun flushQueue() = route.sendPending()

    override fun canStartNewSession(contact: Contact): Boolean {
        if (!isReady()) return false
        val current = route.currentMessage ?: return true
        return current.isFinished || sameContact(current.getOwner(), contact)
    }

    override fun canCall(contact: Contact?): Boolean = contact != null && !contact.isDeleted() && isReady()

    override fun isUserValid(user: ContactDetails?): Boolean = user != null && user.isMessagingAllowed()

    /**
     * Resends a stored message to [contact] as a voice stream; the stream is handed to [onDone] once
     * the session that records it is found. Returns whether the stream could be had.
     */
    override fun sendVoicePacket(
        contact: Contact,
        message: app.history3.MessageItem?,
        header: ByteArray?,
        packetDuration: Int,
        data: List<ByteArray>?,
        onDone: (VoiceOutStream) -> Unit,
    ): Boolean {
        if (!canStartNewSession(contact)) return false
        val current = route.currentMessage ?: return false
        if (!sameContact(current.getOwner(), contact)) return false
        if (data != null) synchronized(current) { for (packet in data) current.items.add(packet) }
        onDone(current)
        return true
    }

    override fun sendMessage(message: app.history3.MessageItem?) {
        val current = route.currentMessage ?: return
        if (message == null || current.message === message) current.send { log.info("(MESSAGE) Sending $message") }
    }

    override fun sendCommand(
        command: Worker2,
        messageId: Int,
        contact: Contact,
        location: Address2?,
        tcp: Boolean,
        offlineLocation: Boolean,
        recordingId: Long,
        serverId: String?,
    ) {
        log.info("(MESSAGE) Command ${command.getName3()} for message $messageId to ${contact.name} (${if (tcp) "tcp" else "udp"}, recording $recordingId, server $serverId)")
        command.start()
    }

    // ---- the context of the background work ----

    override fun attachContext(contextCore: BaseButtonDevice) {
        context = contextCore
    }

    override fun detachContext(contextCore: BaseButtonDevice) {
        if (context === contextCore) context = null
    }

    /** Makes [contextCore] the context and wakes its worker for the work that waits. */
    override fun bindContext(contextCore: BaseButtonDevice) {
        context = contextCore
        contextCore.signal()
    }

    override fun runOnContext(context: VoiceOutStream, onComplete: () -> Unit) = context.onFinished(onComplete)

    override fun onContextResult(context: VoiceOutStream, success: Boolean, messageId: Int) {
        val message = context as? OutgoingVoiceMessage ?: return
        route.onSendResult(message, !success, if (success) null else "message $messageId")
        if (success) outgoing?.takeIf { sameContact(it.getContact(), message.getOwner()) }?.delivered = true
    }

    override fun onContextError(context: VoiceOutStream, errorCode: Int) {
        outgoing?.let { it.attempts++ }
        val message = context as? OutgoingVoiceMessage
        if (message != null) route.finish(message, errorCode) else context.close()
    }

    // ---- audio ----

    override fun releaseAudio() = route.stopRouting()

    /** Holds the playing message at its position. */
    override fun pauseVoice() {
        paused = true
        route.pendingMessage?.stopPlayback(true)
    }

    override fun resumeVoice() {
        paused = false
        val message = route.pendingMessage
        if (message != null) message.resumePlayer() else route.sendPending()
    }

    override fun endVoice() {
        outgoing = null
        route.stopRouting()
    }

    override fun stopAll() {
        val request = outgoing
        outgoing = null
        // A message that has not reached the route yet (still connecting) stops here, as in releaseSession.
        request?.message?.takeIf { !it.stopped && it !== route.currentMessage }?.let { message ->
            synchronized(route) { if (!route.records.contains(message)) route.records.add(message) }
            message.stopRecording()
        }
        route.stopRouting()
        route.refresh()
    }

    override fun stopPlayback() {
        route.pendingMessage?.stopPlayback(false)
    }

    override fun setVolume(volume: Int) {
        this.volume = volume
    }

    override fun setVolume(username: String?, gain: Int) {
        synchronized(gains) { gains[username] = gain }
    }

    override fun notifyVoiceMessage(username: String, volume: Int) = setVolume(username, volume)

    // ---- lifecycle ----

    override fun init() {
        enabled = true
        route.refresh()
    }

    override fun clearAll() {
        clearSessions()
        clearState()
    }

    override fun clearState() {
        outgoing = null
        paused = false
        callActive = false
        synchronized(restrictions) { restrictions.clear() }
        synchronized(flags) { flags.clear() }
    }

    override fun clearSessions() {
        synchronized(sessions) { sessions.clear() }
        synchronized(participants) { participants.clear() }
        synchronized(transcriptions) { transcriptions.clear() }
        route.reset()
    }

    override fun resetVoice() {
        outgoing = null
        route.stopRouting()
        route.reset()
    }

    override fun disconnect() {
        stopAll()
        clearSessions()
    }

    /**
     * The signed-in user changed: a live outgoing message goes on offline when that is allowed,
     * everything else of the previous user ends.
     */
    override fun switchUser(user: ContactDetails, allowToSwitchLiveMessagesToOffline: Boolean) {
        log.info("(MESSAGE) Switching user to ${user.getTitle()}")
        val current = route.currentMessage
        if (current != null && allowToSwitchLiveMessagesToOffline) current.switchToOffline()
        stopAll()
        clearSessions()
        defaultContact = null
        selection = null
    }

    override fun refresh() {
        route.refresh()
        if (!isBusy()) route.sendPending()
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) stopAll()
    }

    override fun switchMode(mode: TalkMode) {
        this.mode = mode
        log.info("(MESSAGE) Talk mode $mode")
    }

    override fun setDefaultContact(contact: Contact?) {
        val previous = defaultContact
        if (previous != null && !sameContact(previous, contact)) previous.setDefault(false)
        contact?.setDefault(true)
        defaultContact = contact
    }

    // ---- restrictions and sources ----

    /** A restriction ended (the phone call is over): the messages that it held back play. */
    override fun applyRestriction(restriction: Restriction) {
        val removed = synchronized(restrictions) { restrictions.remove(restriction) }
        if (removed) route.sendPending()
    }

    /** A restriction holds now (a phone call runs): the voice that runs stops. */
    override fun updateRestriction(restriction: Restriction) {
        val added = synchronized(restrictions) { restrictions.add(restriction) }
        if (added) stopAll()
    }

    override fun isButtonSourceAllowed(source: ButtonType?): Boolean =
        isReady() && (source == ButtonType.VoiceCommand || synchronized(flags) { flags.isEmpty() })

    override fun isSourceValid(source: VoiceSource): Boolean = isButtonSourceAllowed(buttonType(source))

    override fun isContactFromSource(contact: Contact, source: VoiceSource): Boolean {
        val request = outgoing ?: return false
        return sameContact(request.getContact(), contact) && request.getSource() == buttonType(source)
    }

    override fun isContactIdFromSource(contactId: String, source: VoiceSource): Boolean {
        val request = outgoing ?: return false
        return request.getContact()?.getId() == contactId && request.getSource() == buttonType(source)
    }

    /** Whether a message of this session came from or went to the contact of [contactId]. */
    override fun isContactIdKnown(contactId: String): Boolean {
        if (outgoingContact()?.getId() == contactId || defaultContact?.getId() == contactId) return true
        return synchronized(sessions) { sessions.values.any { it.getOwner()?.getId() == contactId } } ||
            synchronized(route) { route.records.any { it.getOwner()?.getId() == contactId } }
    }

    override fun removeFlag(flag: MessageFlag) {
        val removed = synchronized(flags) { flags.remove(flag) && flags.isEmpty() }
        if (removed) route.sendPending()
    }

    override fun trigger(source: VoiceSource) {
        createSessionFromSource(buttonType(source))?.send { log.info("(MESSAGE) Talk started from $source") }
    }

    /** Opens the talk screen of the selected contact, or the main screen when none is selected. */
    override fun openScreen(source: VoiceSource) {
        val controller = appControllerProvider.get() as AppController
        val entry = selection
        val contact = entry?.getContact() ?: defaultContact
        if (contact != null) {
            val reason = if (source == VoiceSource.CAR_MODE) TalkStartReason.CarMode else TalkStartReason.MessageManager
            controller.openTalkScreen(contact, entry?.getSubchannel(), entry?.getChannelUser(), reason)
        } else {
            controller.openMainScreen(true, true)
        }
    }

    /**
     * Whether a message of [contact] in [subchannel] to [channelUser] belongs to the selection
     * [active] that the screen shows; an [author] of it must be one of the channel's users too.
     */
    override fun isAuthorAllowed(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        author: ChannelUser?,
        active: ChannelEntry?,
    ): Boolean {
        if (contact == null || active == null) return false
        val selected = active.getOwnerContact() ?: active.getContact()
        if (!sameContact(selected, contact) && !sameContact(active.getContact(), contact)) return false
        if (subchannel != active.getSubchannel()) return false
        if (!sameUser(channelUser, active.getChannelUser())) return false
        return author == null || !(contact is Group2 && contact.isBlocked(author.getName()))
    }

    override fun isActiveSame(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        author: ChannelUser?,
        activeContact: Contact?,
        activeSubchannel: String?,
        activeChannelUser: ChannelUser?,
    ): Boolean = sameContact(contact, activeContact) && subchannel == activeSubchannel &&
        (sameUser(channelUser, activeChannelUser) || author != null && sameUser(author, activeChannelUser))

    override fun updateRole(channel: Contact, username: String, role: ChannelRole2?) {
        if (role != null) (channel as? Group2)?.changeRole(username, role)
    }

    override fun setRole(channel: Contact, username: String, role: ChannelRole2?) {
        if (role != null) (channel as? Group2)?.assignRole(username, role)
    }

    // ---- events ----

    /** A text from the server for the message of [serverId]: the message ends with it as its text. */
    override fun onServerMessage(serverId: String, message: String?, truncated: Boolean) {
        val session = synchronized(sessions) { sessions.values.firstOrNull { it.isFromServer(serverId) } } as? IncomingMessage
        if (session != null && message != null) {
            session.finishWithText(if (truncated) "$message…" else message)
        } else {
            log.info("(MESSAGE) Server $serverId: ${message ?: "(empty)"}${if (truncated) " (truncated)" else ""}")
        }
    }

    override fun showResult(result: SpeechResult, language: String) {
        lastSpeechResult = result
        log.info("(MESSAGE) Speech for $language: $result")
    }

    override fun onTranscriptionUpdated(messageId: String?, text: String?, final: Boolean) {
        if (messageId == null) return
        synchronized(transcriptions) { if (text != null) transcriptions[messageId] = text else transcriptions.remove(messageId) }
        if (!final) return
        val session = synchronized(sessions) { sessions.values.firstOrNull { it.getUumid() == messageId } } as? IncomingMessage
        session?.completeTranscription()
    }

    override fun handleChannelStatus(cl: ContactRepository) {
        val records = synchronized(route) { ArrayList(route.records) }
        for (record in records) record.refreshOwner(cl)
        route.refresh()
    }

    override fun onChannelUpdated(cl: ContactRepository) = handleChannelStatus(cl)

    override fun onChannelJoined(channel: Group2?) = route.onConnected(channel)

    override fun onChannelUserEvent(contact: Contact?, subchannel: String?, channelUser: ChannelUser?) {
        val request = outgoing ?: return
        if (request.matches(contact, subchannel)) request.channelUser = channelUser
    }

    override fun onContactAdded(contact: Contact?) {
        if (contact != null && defaultContact?.getId() == contact.getId()) defaultContact = contact
    }

    override fun onContactChanged(contact: ChannelEntry?) {
        selection = contact
    }

    override fun onContactOnline(contact: Contact?) {
        route.onContactLocationChanged(contact)
        if (contact != null && sameContact(outgoing?.getContact(), contact)) route.sendPending()
    }

    override fun onContactRemoved(contact: Contact?) {
        if (contact == null) return
        if (sameContact(outgoing?.getContact(), contact) || sameContact(route.currentMessage?.getOwner(), contact)) releaseSession()
        if (sameContact(defaultContact, contact)) defaultContact = null
        dropMessagesOf(contact)
    }

    override fun onAccountChanged(contact: Contact?) {
        stopAll()
        clearSessions()
        defaultContact = null
        selection = null
    }

    /** Messages of a muted contact are no longer played. */
    override fun onContactMuted(contact: Contact) = dropMessagesOf(contact)

    override fun onButtonPressed(contact: Contact, subchannel: String?, channelUser: ChannelUser?, buttonType: ButtonType) {
        if (getActiveItem() != null && mode == TalkMode.HANDSFREE) {
            releaseSession()
            return
        }
        getSessionForButton(buttonType, null, contact, subchannel, channelUser)?.send { log.info("(MESSAGE) Talk started by $buttonType") }
    }

    override fun leaveChannel(keepMessages: Boolean) {
        val channel = outgoingContact()
        if (channel != null && channel.isChannel()) releaseSession()
        if (!keepMessages) {
            val queued = synchronized(route) { route.pendingList.filter { it.getOwner()?.isChannel() == true } }
            for (message in queued) dropMessagesOf(message.getOwner()!!)
        }
    }

    /** A dispatch call is active (told again at each update of it): what plays stops at its start, and the call is talked in. */
    override fun onCallActive() {
        if (callActive) return
        callActive = true
        stopAll()
    }

    override fun onCallEnded(channel: CallChannel) {
        callActive = false
        log.info("(MESSAGE) Call with ${channel.name} ended")
        route.sendPending()
    }

    // ---- helpers ----

    private fun selectedContact(): Contact? = selection?.getContact() ?: defaultContact

    private fun matchingChatItem(request: OutgoingRequest): ChatItem? =
        request.message?.takeIf { !it.closed } ?: route.currentMessage?.takeIf { it.isSameRecipient(request.getContact(), request.getSubchannel()) || sameContact(it.getOwner(), request.getContact()) }

    /** Stops and forgets the incoming messages of [contact]. */
    private fun dropMessagesOf(contact: Contact) {
        val playing = route.pendingMessage?.takeIf { sameContact(it.getOwner(), contact) }
        synchronized(route) { route.pendingList.removeAll { sameContact(it.getOwner(), contact) } }
        if (playing != null) {
            playing.stopPlayback(false)
            route.onFinished(playing)
        }
    }

    private fun buttonType(source: VoiceSource): ButtonType = when (source) {
        VoiceSource.CAR_MODE -> ButtonType.CarMode
        VoiceSource.HARDWARE -> ButtonType.Hardware
        VoiceSource.TALK_SCREEN -> ButtonType.Screen
        VoiceSource.SDK -> ButtonType.Sdk
    }

    private fun sameContact(a: Contact?, b: Contact?): Boolean =
        if (a == null || b == null) a === b else a === b || a.isSameContact(b)

    private fun sameUser(a: ChannelUser?, b: ChannelUser?): Boolean =
        if (a == null || b == null) a === b else a === b || a.getName() == b.getName()

    /** The talk that was asked for: where it goes, where it came from and how far it got. */
    private inner class OutgoingRequest(
        private val id: Int,
        private val contact: Contact,
        private val subchannel: String?,
        @JvmField var channelUser: ChannelUser?,
        private val source: ButtonType,
        private val account: Account2?,
    ) : FailedState {
        private var entry: ContactEntry = StopReason.USER_ENDED
        /** The voice message that records for this request. */
        var message: OutgoingVoiceMessage? = null
        @JvmField var attempts = 0
        var delivered = false

        override fun matches(contact: Contact?, subchannel: String?): Boolean =
            sameContact(this.contact, contact) && this.subchannel == subchannel

        override fun getContact(): Contact = contact
        override fun getChannelUser(): ChannelUser? = channelUser
        override fun getChannelName(): String? = subchannel ?: contact.name
        override fun getEntry(): ContactEntry = entry
        override fun setEntry(contactEntry: ContactEntry) {
            entry = contactEntry
        }
        override fun getSubchannel(): String? = subchannel
        override fun getId(): Int = id
        override fun getSource(): ButtonType = source
        override fun getAttempts(): Int = attempts
        override fun isConnecting(): Boolean = matchingChatItem(this)?.let { !it.isConnected && !it.isFinished } ?: !delivered
        override fun isEncrypted(): Boolean = contact.isEncrypted
        override fun getAccount(): Account2? = account
        override fun isRetryable(): Boolean = source != ButtonType.History && !delivered
        override fun isDelivered(): Boolean = delivered || matchingChatItem(this)?.isFinished == true
        /** The number of the request among those of this session, from 0. */
        override fun getIndex(): Int = id - 1
        override fun state(): Int = matchingChatItem(this)?.getAudioLevel() ?: 0
    }

    /**
     * An incoming session that was started: its sender, id and what its packets are decoded with.
     * It is the received message's description (VoiceInMessage) that its IncomingMessage reads.
     */
    private inner class Participant(
        sender: Contact,
        id: Int,
        override val codecId: Int,
        override val header: ByteArray?,
        val packetDuration: Int,
        key: Cipher?,
        override val uid: String?,
        override val uumid: String?,
        private val senderUsedAgc: Boolean,
        private val author: ChannelUser?,
    ) : BaseMessageItem(sender) {
        /** The received message that the packets of this session go to. */
        @JvmField var message: IncomingMessage? = null
        @Volatile @JvmField var complete = false
        private val sentTime = time.currentTimeMillis()

        init {
            itemId = id
            this.key = key
        }

        override val isEncrypted: Boolean get() = key != null
        override val isComplete: Boolean get() = complete
        override val timestamp2: Long get() = sentTime
        override val byteCount: Long get() = message?.bytesReceived ?: 0L
        override val conversations: ChannelUser? get() = null
        override val language: String? get() = null
        override val isAgcUsed: Boolean get() = senderUsedAgc
        /** The session's id: the received message takes its id from it. */
        override fun getPriority(): Int = itemId
        override fun getSequence(): Long = sentTime
        override fun getType(): Int = 1
        override fun getContent(): String? = label
        override fun getAuthor(): ChannelUser? = author
        override fun getTimestamp(): Long = sentTime
        override fun getHistoryId(): String = uumid ?: uid ?: itemId.toString()
    }

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_CONNECTING = 1
        const val STATUS_TALKING = 2
        const val STATUS_PLAYING = 3

        /** The codec that talk is recorded with (CodecFactory: 2 is AMR, 4 is Opus). */
        const val CODEC_OPUS = 4
    }
}
