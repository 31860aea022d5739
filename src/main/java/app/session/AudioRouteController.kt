package app.session

import app.contacts.Contact
import app.inject.Provider2
import app.messages.MessageRecord
import app.messages.VoiceInMessage
import app.ui.AlertProvider
import app.ui.LogSink
import app.ui.PlaybackBridge

/**
 * Routes the audio of the voice messages: the one outgoing message that records at a time, and
 * the incoming messages that wait in [pendingList] and play one after another. Incoming playback
 * waits while a message records. Every message that is live, in either direction, is in
 * [records]. The lists and the current messages are guarded by this instance's monitor.
 */
class AudioRouteController(
    @JvmField val log: LogSink,
    @JvmField val sessionProvider: Provider2<*>,
    @JvmField val playback: Provider2<PlaybackBridge>,
    @JvmField val tunnelManager: TunnelManager,
    /** The alert settings of incoming messages. */
    @JvmField val tracker: AlertProvider<VoiceInMessage>,
) {
    @JvmField val logger: LogSink = log

    /** The outgoing message that is recording, or null. */
    @JvmField @Volatile var currentMessage: OutgoingVoiceMessage? = null

    /** Incoming messages that are ready or waiting to play, in arrival order. */
    @JvmField val pendingList: ArrayList<IncomingMessage> = ArrayList()

    /** The incoming message that plays, or null. */
    @JvmField @Volatile var pendingMessage: IncomingMessage? = null

    /** The live messages of both directions. */
    @JvmField val records: ArrayList<RecordBase> = ArrayList()

    /** A contact whose pending call waits until the service is connected again. */
    @JvmField var pendingContactName: String? = null

    /** Whether a live message that can't reach its contact is kept and sent offline. */
    @JvmField @Volatile var fallbackEnabled: Boolean = true

    /** Outgoing messages that were started and not yet stopped. */
    private var liveCount = 0
    private var talking = false
    private var playing = false

    val current: OutgoingVoiceMessage?
        get() = currentMessage

    val outgoing: OutgoingVoiceMessage?
        get() = currentMessage

    fun isFallbackEnabled(): Boolean = fallbackEnabled

    // ---- outgoing ----

    /**
     * Makes [message] the recording message and runs [start], which starts its recorder. An
     * incoming message that plays is stopped at its position; it plays on after the recording.
     */
    fun startRecording(message: OutgoingVoiceMessage, start: Runnable) {
        val playingMessage: IncomingMessage?
        synchronized(this) {
            currentMessage = message
            if (!records.contains(message)) records.add(message)
            playingMessage = pendingMessage
        }
        playingMessage?.stopPlayback(true)
        // Marked stopped, so that sendPending plays it on once the recording is over.
        playingMessage?.stopped = true
        start.run()
        updateState(false)
    }

    fun onMessageStarted() {
        synchronized(this) { liveCount++ }
        updateState(false)
    }

    fun onMessageStopped() {
        synchronized(this) { if (liveCount > 0) liveCount-- }
        updateState(false)
    }

    /** A recorder ended; when it was the recording message's, incoming playback goes on. */
    fun onRecorderEnded(message: OutgoingVoiceMessage, reason: Int) {
        log.info("(MESSAGE) Recorder ended ($reason) for $message")
        val wasCurrent = synchronized(this) {
            val same = currentMessage === message
            if (same) currentMessage = null
            same
        }
        if (wasCurrent) sendPending()
        updateState(false)
    }

    /** Drops and closes the outgoing messages that are finishing; a finished recording lets playback go on. */
    fun onMessageFinished() {
        val finished = ArrayList<OutgoingVoiceMessage>()
        val released = synchronized(this) {
            records.removeAll { it is OutgoingVoiceMessage && it.finishing && finished.add(it) }
            val message = currentMessage
            if (message != null && message.finishing) {
                currentMessage = null
                true
            } else {
                false
            }
        }
        // Closing ends each one's start (onMessageStopped), so the route no longer counts it as talking.
        for (message in finished) message.close()
        if (released) sendPending()
        updateState(false)
    }

    /** Ends [message] with [code] (0 when it ended normally). */
    fun finish(message: OutgoingVoiceMessage, code: Int) {
        log.info("(MESSAGE) Finishing $message with code $code")
        synchronized(this) {
            records.remove(message)
            if (currentMessage === message) currentMessage = null
        }
        message.close()
        sendPending()
        updateState(false)
    }

    fun onConnected(contact: Contact?) {
        log.info("(MESSAGE) Connected to ${contact?.name}")
    }

    /** A contact moved to other locations: the live messages are routed anew (see updateState). */
    fun onContactLocationChanged(contact: Contact?) {
        log.info("(MESSAGE) ${contact?.name} changed locations")
        updateState(false)
    }

    /**
     * Gives up the hold that an outgoing message kept on the app through [preferences] (its
     * lifecycle monitor): the app is no longer kept as visible for the message.
     */
    fun release(preferences: Provider2<*>) {
        (preferences.get() as app.lifecycle.AppLifecycleMonitor).setSuspended(false)
        updateState(false)
    }

    fun onSendResult(message: OutgoingVoiceMessage, failed: Boolean, error: String?) {
        if (failed) log.error("(MESSAGE) Failed to send $message: ${error ?: "unknown error"}")
    }

    /** Stops the recording message, if any. */
    fun stopCurrentMessage() {
        val message = synchronized(this) {
            val m = currentMessage
            currentMessage = null
            m
        }
        message?.stopRecording()
        // Packets that it still holds go out on its timer, which ends the message once they are
        // sent; a connected message whose packets all went out meanwhile ends now.
        if (message != null && !message.startBackgroundSending() && message.connected) message.finish()
        sendPending()
        updateState(false)
    }

    /** Ends a hold-to-talk recording when its button is let go. */
    fun stopHoldToTalk() = stopCurrentMessage()

    // ---- incoming ----

    /** Takes in an incoming message for which a stored message was handed over. */
    fun handleMessage(channel: IncomingMessage, message: MessageRecord) {
        log.info("(MESSAGE) Handling $message for $channel")
        synchronized(this) {
            if (!records.contains(channel)) records.add(channel)
        }
        if (channel.isReady()) onReadyToPlay(channel)
    }

    /** Queues [message] for playback and plays the next message if nothing plays. */
    fun onReadyToPlay(message: IncomingMessage) {
        synchronized(this) {
            if (!records.contains(message)) records.add(message)
            if (pendingMessage !== message && !pendingList.contains(message)) pendingList.add(message)
        }
        sendPending()
    }

    /**
     * The playback of [message] is over: it gives up its player and the audio it held, a message
     * received in full is no longer live, and the next ready message plays.
     */
    fun onFinished(message: IncomingMessage) {
        synchronized(this) {
            pendingList.remove(message)
            if (pendingMessage === message) pendingMessage = null
            if (message.finished) records.remove(message)
        }
        message.close()
        sendPending()
        updateState(false)
    }

    /** [message] was received in full; it stays queued until it has played. */
    fun onMessageComplete(message: IncomingMessage) {
        synchronized(this) {
            if (pendingMessage !== message && !pendingList.contains(message)) records.remove(message)
        }
        updateState(false)
    }

    /**
     * Plays the ready incoming message of the highest priority, unless a message records or
     * another one plays.
     */
    fun sendPending() {
        val next: IncomingMessage
        synchronized(this) {
            if (currentMessage != null) return
            val playingMessage = pendingMessage
            if (playingMessage != null && !playingMessage.isStopped()) return
            next = playingMessage ?: pendingList.filter { it.isReady() }.maxByOrNull { it.getPriority() } ?: return
            pendingList.remove(next)
            pendingMessage = next
        }
        next.startPlayback()
        updateState(false)
    }

    // ---- state ----

    /** Recomputes whether a message records or plays; logs a change, or the state when forced. */
    fun updateState(force: Boolean) {
        val nowTalking: Boolean
        val nowPlaying: Boolean
        val changed: Boolean
        synchronized(this) {
            nowTalking = currentMessage != null || liveCount > 0
            nowPlaying = pendingMessage != null
            changed = nowTalking != talking || nowPlaying != playing
            talking = nowTalking
            playing = nowPlaying
        }
        if (changed || force) log.info("(MESSAGE) Audio route: talking=$nowTalking, playing=$nowPlaying")
        // A voice message started or ended (event 25): the send state, the audio route and a radio's LED follow it.
        if (changed) kotlin.reflect.d0_2.h?.dispatch(app.event.Event(25))
    }

    fun refresh() = updateState(true)

    fun isTalking(): Boolean = synchronized(this) { talking }

    fun isPlaying(): Boolean = synchronized(this) { playing }

    /** Stops the recording and the playback. */
    fun stopRouting() {
        stopCurrentMessage()
        val playingMessage = synchronized(this) {
            val m = pendingMessage
            pendingMessage = null
            m
        }
        playingMessage?.stopPlayback(false)
    }

    /** Forgets the queued and live messages. */
    fun reset() {
        synchronized(this) {
            pendingList.clear()
            records.clear()
            pendingContactName = null
            liveCount = 0
        }
        updateState(false)
    }
}
