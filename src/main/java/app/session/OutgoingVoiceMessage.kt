/*
 * Records one outgoing voice message packet by packet and sends it to a contact over a stream, a
 * tunnel or an offline transfer; the second constructor instead wraps a stored LocalMessage for a
 * resend. A constructor builds the message state, prepare, prepareTunnel or prepareOffline bind it
 * to a contact and recorder, and send asks the dispatcher to transmit. Recorder callbacks feed
 * onData, which stores each packet in items and pushes it through sendPendingPackets, while a
 * BackgroundTimer calls run to drain the rest. Route changes arrive through onConnected,
 * onSendComplete and switchToOffline; stopRecording, finish and close end the message, and
 * saveMessage and updateStatus record the result.
 */
package app.session

import android.os.SystemClock
import android.support.v4.media.n_2
import app.account3.AccountManager2
import app.analytics.AnalyticsEvent
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import audio.AudioSource
import audio.AudioSourceListener
import audio.PlayerController
import app.buttons.AinaBleDevice
import app.buttons.AtPttDevice
import app.buttons.HardwareButtonProfile
import app.clock.BoolRef
import app.clock.Signal
import app.clock.TimeSource
import app.clock.UiRunner
import app.dispatch2.ConfigStore
import app.config.Denoiser
import app.config.TaskRunnable
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.Group2
import app.core.Address
import app.ui.AppController
import app.ui.ChatEventListener
import app.ui.LogSink
import app.core.TaskRunner
import app.crypto.CryptoEngine
import app.crypto.KeyInfo
import app.crypto.MessageCipher
import app.event.TimestampEvent
import app.events.Cancelable
import app.history.HistoryStore
import app.inject.Provider2
import app.input.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.ConnectableDevice
import app.lifecycle.AppLifecycleMonitor
import app.log.AppUtils
import app.messages.ChatItem
import app.messages.ServiceClient
import app.messages.StopReason
import app.messages.VoiceOutStream
import app.metrics.FeatureMetrics
import app.history5.LocalMessage
import app.net.ClientSession
import app.net.PendingMessage
import app.core3.ParseUtils
import app.profile.Account2Holder
import app.store.Message
import app.history3.MessageStore
import app.tasks.Listener2
import app.timer2.BackgroundTimer
import app.photo.ImageUtils
import app.audio2.VoxSession
import com.seldezo.ui.ActionRunnable2
import io.valnetra.d_2

class OutgoingVoiceMessage : RecordBase, AudioSourceListener, ChatItem, Runnable, VoiceOutStream {

    /**
     * Raised by prepare and prepareTunnel together with owner2.onMessageStarted, and lowered with
     * a matching onMessageStopped by close, prepareOffline and the broken-tunnel path in onData,
     * so owner2 sees one stop per start.
     */
    var pendingStart = false
    var relayed = false
    /**
     * Raised when send is called after a connect was already requested, or when a vox-source
     * message meets vox disabled on the server.
     */
    var stopRequested = false
    /**
     * Nothing in this class assigns it; saveMessage subtracts createdAt from it and reports
     * ptt_delay only when the difference is positive.
     */
    var pttPressTime = 0L
    var connectRequested = false
    /**
     * Uptime of the first packet minus one frame, set by onData; getElapsedMs reports 0 until it
     * is positive.
     */
    override var startTime = 0L
    /**
     * Running totals restarted at the first packet in onData; toString prints byteRate times 8 as
     * bits per second once the recorder is gone.
     */
    var recordedBytes = 0L
    var byteRate = 0
    var packetCount = 0
    /**
     * Set only by prepareTunnel; onData drops it when it looks broken, and switchToOffline drops
     * it when moving to an offline location.
     */
    var tunnel: OutgoingTunnel? = null
    /**
     * audioStarted lets playStartSignal play the start signal once per message, and audioHeld lets
     * audio focus be taken once and released once.
     */
    var audioStarted = false
    var audioHeld = false
    var stopped = false
    var timeout = 0L
    var finishing = false
    /**
     * Copied from the contact's tunnel support; when true a broken tunnel moves the message
     * offline instead of halting it, and it changes both the status chosen in updateStatus and the
     * moves allowed in canAdvanceStatus.
     */
    var tunneled = false
    /**
     * Computed in prepare and raised by switchToOffline when a connection was up; while set,
     * recording may start before any connection and hasPendingPackets keeps reporting pending
     * while more audio can still arrive.
     */
    var fallbackPending = false
    var supportsLowLatency = false
    var closed = false
    /**
     * Makes saveMessage do its work at most once.
     */
    var reported = false
    /**
     * Both flags are raised by switchToOffline; while either is set onData applies the offline
     * duration limit and isConnected is false. onConnected later overwrites offlineTransfer from
     * its audioCapture argument.
     */
    var offlineSwitch = false
    var offlineTransfer = false
    /**
     * Cleared by onRecorderEnded and by close, each taking it under the lock, so those two never
     * both stop the same instance.
     */
    var recorder: AudioSource? = null
    /**
     * Stream the packets go out on, created by onConnected or startLowLatency; null before that
     * and again after switchToOffline.
     */
    var activeSender: PendingMessage? = null
    internal var voxSource: VoxSession? = null
    /**
     * Index in items of the next packet to send; seek moves it, sendPendingPackets advances it,
     * and switchToOffline resets it to 0 so the whole recording is sent again on the new route.
     */
    var sendIndex = 0
    var cipher: MessageCipher? = null
    var connected = false
    /**
     * The current ConnectRequest; onConnected and onSendComplete compare replies with it by
     * identity, so a reply to a replaced request is ignored.
     */
    var pendingTransfer: ConnectRequest? = null
    /**
     * Set by the first finish call so finish does its work at most once.
     */
    var stopping = false
    /**
     * Starts true and is cleared when a connect reply arrives, when close runs, or when
     * stopRecording finishes an empty message.
     */
    var active = true
    var deferred = false
    /**
     * Set by onReset and cleared when startRecordingIfReady actually starts, so each reset leads
     * to at most one start.
     */
    var startPending = false
    var gainApplied = false
    var recorderReady = false
    var failureHandled = false
    /**
     * Background timer that calls run every interval; started by startBackgroundSending and
     * stopped by run, close and switchToOffline.
     */
    var timer: BackgroundTimer? = null
    var keyInfo: KeyInfo? = null
    var routeId: String? = null
    /**
     * Flag for pausePlayback and resumePlayback, guarded by its own lock rather than the
     * message's, so playback is paused once per send and resumed once.
     */
    val flushLock = BoolRef(0)
    private var stopReason: StopReason = StopReason.USER_ENDED
    /**
     * Start listeners from addStartListener; notifyStartListeners calls each with the outcome and
     * empties the list, and close calls it with false.
     */
    val closeCallbacks = ArrayList<(Boolean) -> Unit>()
    /**
     * Handed to the dispatcher in send and fired first thing in stopRecording.
     */
    val mutex = Signal()
    @JvmField val config: ClientSession
    val logger: LogSink
    val settings: ConfigStore
    val dispatcher: ChatEventListener
    val accounts: AccountManager2
    val owner2: AudioRouteController
    val services: Provider2<*>
    val executors: Provider2<*>
    val audioEngine: Provider2<*>
    val preferences: Provider2<*>
    val serverInfo: AppController
    val audioSettings: CryptoEngine
    val clock: TimeSource
    val metrics: Provider2<*>
    @JvmField val messageStore: Provider2<*>
    val eventQueue: Provider2<*>
    val denoiser: Provider2<*>
    /**
     * Read once from settings at construction; when true startRecorder uses 0 dB gain and toString
     * shows agc.
     */
    val agcEnabled: Boolean
    val historyMode: Boolean
    @JvmField val source: ButtonType
    @JvmField val origin: Account2?
    private val historyId: String?
    val description: String?
    val recordingStore: MessageStore?
    val channelName: String?
    val messageState: LocalMessage
    /**
     * Called once by close under the lock and then cleared; onFinished wraps it, so callbacks run
     * in the order they were chained, with the constructor's listener first.
     */
    var closeListener: ((VoiceOutStream) -> Unit)? = null
    /**
     * Uptime at construction in the first constructor; the second constructor leaves it at 0.
     */
    var createdAt = 0L
    /**
     * 0 after prepare or prepareTunnel, 1 after prepareOffline or when onData falls back from a
     * broken tunnel, and 2 from the constructor that takes a LocalMessage; most branches below
     * choose on it.
     */
    var state = 0

    override fun getAudioLevel(): Int {
        return this.recorder?.getFrameCount() ?: 0
    }

    /**
     * Counts from startTime, which onData backdates by one frame; e.g. startTime 1000 and uptime
     * 1600 give 600.
     */
    override fun getElapsedMs(): Int {
        return if (this.recorder != null && this.startTime > 0) {
            (this.clock.uptimeMillis() - this.startTime).toInt()
        } else 0
    }

    override val message: app.history3.MessageItem
        get() = this.messageState

    override val isEncrypted: Boolean
        get() = this.cipher != null

    override val isActive: Boolean
        get() = !this.closed

    /** True while the recorder has delivered only silence. */
    override val isMuted: Boolean
        get() = this.recorder?.isPlaying() == false

    override var attachment: StopReason
        get() = this.stopReason
        set(value) {
            this.stopReason = value
        }

    /**
     * The listener is registered before send, so a send that completes at once, as on the
     * vox-disabled path, still reaches it.
     */
    override fun start(onStart: (Boolean) -> Unit) {
        this.addStartListener(onStart)
        this.send {}
    }

    /** Moves the send position to the packet that holds [offset] ms. */
    override fun seek(offset: Long) {
        // Example: interval 60 ms and offset 250 give index 4. The index is clamped to items.size,
        // so seeking past the end leaves nothing to send, and an interval of 0 maps every offset
        // to 0.
        synchronized(this) {
            val index = if (this.interval > 0) (offset / this.interval).toInt() else 0
            this.sendIndex = index.coerceIn(0, this.items.size)
        }
    }

    /** Runs [onComplete] once the message is closed, at once when it already is. */
    override fun onFinished(onComplete: () -> Unit) {
        // The closed check and the chaining share the lock with close, so a callback is either
        // chained before close runs it or run here afterwards, and is never dropped.
        synchronized(this) {
            if (!this.closed) {
                val previous = this.closeListener
                this.closeListener = { stream ->
                    previous?.invoke(stream)
                    onComplete()
                }
                return
            }
        }
        onComplete()
    }

    override fun getSource(): ButtonType {
        return this.source
    }

    override fun getOrigin(): Account2? {
        return this.origin
    }

    override fun getHistoryId(): String? {
        return this.historyId
    }

    override fun getTimeoutMs(): Long {
        return this.timeout
    }

    override fun setTimeoutMs(timeout: Long) {
        this.timeout = timeout
    }

    /**
     * Each recorder callback passes its own code to onRecorderEnded (paused 0, started 1, end 2,
     * stopped 3); only owner2 receives the code.
     */
    override fun onPaused(audioSource: AudioSource) {
        this.onRecorderEnded(0)
    }

    override fun onStarted(audioSource: AudioSource) {
        this.onRecorderEnded(1)
    }

    override fun onStopped(audioSource: AudioSource) {
        this.onRecorderEnded(3)
    }

    override fun onEnd(audioSource: AudioSource) {
        this.onRecorderEnded(2)
    }

    /**
     * The recorder is swapped out under the lock so only one caller stops it, and the stop itself
     * runs outside the lock.
     */
    fun onRecorderEnded(reason: Int) {
        val audioSource: AudioSource?
        synchronized(this) {
            audioSource = this.recorder
            this.recorder = null
        }
        if (audioSource != null) {
            audioSource.stop()
        }
        // With no packets, a connected message is finished right away; otherwise focus is released
        // and the message saved, and saveMessage does its work only once.
        this.recorderReady = true
        if (this.items.isEmpty()) {
            if (this.connected) {
                this.finish()
            }
        } else {
            this.releaseAudioFocus()
            this.saveMessage()
        }
        this.owner2.onRecorderEnded(this, reason)
    }

    /**
     * Flags a pending start and a ready recorder, then retries the start, which only goes ahead
     * once a connection or a fallback is in place.
     */
    override fun onReset(audioSource: AudioSource) {
        synchronized(this) {
            this.startPending = true
            this.recorderReady = true
        }
        startRecordingIfReady()
    }

    override fun onResumed(audioSource: AudioSource) {
    }

    override fun onData(audioSource: AudioSource, data: ByteArray?, offset: Int, length: Int) {
        // Data is taken while the message is neither stopped nor closed, or once it already holds
        // a packet; a slice that starts at a negative offset or runs past the end of data is
        // dropped.
        if (!this.stopped && !this.closed || !this.items.isEmpty()) {
            if (data != null && offset >= 0 && data.size >= offset + length) {
                val tunnel = this.tunnel
                var stopNow = true
                var halt = false
                if (tunnel != null) {
                    // A tunnel without recent activity is considered broken
                    if (tunnel.lastTime + 15000L <= SystemClock.elapsedRealtime() || !tunnel.active) {
                        // A contact without tunnel support halts the message. Otherwise the
                        // message carries on offline in state 1: the tunnel is dropped, the owner
                        // leaves sending mode, and owner2 hears a stop if prepare had reported a
                        // start.
                        if (!this.tunneled) {
                            logger.info("Halting outgoing message due to broken tunnel")
                            halt = true
                        } else {
                            logger.info("Switching tunnel message to offline due to broken tunnel")
                            if (this.state == 0 && this.pendingStart) {
                                owner2.onMessageStopped()
                                this.pendingStart = false
                            }
                            this.state = 1
                            owner!!.setSending(false)
                            this.tunnel = null
                        }
                    }
                }
                // Length in ms the message would have with this packet; e.g. 9 held packets at 60
                // ms give 600.
                val duration = (this.items.size + 1) * this.interval
                if (!halt) {
                    // Three limits are checked before the packet is stored: 65536 packets, the
                    // server limit from getMaxDurationMs, and, in state 1 or after an offline
                    // switch, the offline limit from config. Each one sets MAX_DURATION_EXCEEDED
                    // and halts.
                    if (this.items.size >= 65536) {
                        logger.info("Reached limit of audio message size")
                        this.stopReason = StopReason.MAX_DURATION_EXCEEDED
                        halt = true
                    } else if (duration > this.getMaxDurationMs()) {
                        logger.info("Reached server config limit of audio message duration")
                        this.stopReason = StopReason.MAX_DURATION_EXCEEDED
                        halt = true
                    } else if ((this.state == 1 || this.offlineSwitch || this.offlineTransfer) && duration > config.getOfflineDurationLimit()) {
                        logger.info("Reached limit of offline audio message duration")
                        this.stopReason = StopReason.MAX_DURATION_EXCEEDED
                        halt = true
                    }
                }
                if (!halt) {
                    synchronized(this) {
                        // The slice is copied, so items holds its own bytes independent of the
                        // recorder's array.
                        val packet = ByteArray(length)
                        System.arraycopy(data, offset, packet, 0, length)
                        // The first packet creates the history entry. Its recipient count is the
                        // pending transfer's recipients for a channel (0 without a transfer) and 1
                        // otherwise. The packet also goes to the recording store when that is
                        // enabled, and the initial status is set.
                        if (this.items.isEmpty()) {
                            val transfer = this.pendingTransfer
                            val store = messageStore.get() as HistoryStore
                            val contact = this.owner
                            val message = this.messageState
                            store.addOutgoingAudio(
                                contact,
                                message.authorLabel,
                                message.authorName,
                                this.time,
                                message.id,
                                this.messageState.getHint(),
                                this.messageState.status,
                                if (owner!!.isChannel()) (if (transfer != null) transfer.recipients else 0) else 1,
                                this.historyId
                            )
                            val recordingStore = this.recordingStore
                            if (recordingStore != null && recordingStore.isEnabled) {
                                recordingStore.insert(this.messageState)
                            }
                            this.updateStatus()
                        }
                        val now = clock.uptimeMillis()
                        val frameDuration = audioSource.getEncoding()
                        if (this.items.isEmpty()) {
                            // Backdating by one frame makes the first packet count as already
                            // played; getEncoding is also what prepare stores as interval.
                            this.startTime = now - frameDuration
                            this.recordedBytes = 0L
                            this.byteRate = 0
                            this.packetCount = 0
                        }
                        this.recordedBytes += length.toLong()
                        this.packetCount++
                        val total = frameDuration.toLong() * (this.items.size + 1)
                        // Example: 3000 bytes over 10 packets of 60 ms gives total 600 and
                        // byteRate 5000 bytes per second. total is 0 only for a zero frame
                        // duration, which leaves byteRate unchanged.
                        if (total > 0L) {
                            this.byteRate = (this.recordedBytes * 1000L / total).toInt()
                        }
                        val currentTunnel = this.tunnel
                        if (currentTunnel != null) {
                            // Each packet refreshes the tunnel's lastPacketTime and sets its
                            // packetCount to the tunnel's offset plus the packets held before this
                            // one.
                            currentTunnel.lastPacketTime = SystemClock.elapsedRealtime()
                            val latest = this.tunnel!!
                            latest.packetCount = latest.packetOffset + this.items.size
                        }
                        this.items.add(packet)
                    }
                    // Packets go out at once only when a connection or a sender exists; otherwise
                    // they wait in items for a later sendPendingPackets.
                    if (this.connected || this.activeSender != null) {
                        this.sendPendingPackets()
                    }
                    // The same limits are checked one packet ahead, so recording stops on the last
                    // packet that fits. With a 30000 ms limit and 60 ms frames, packet 499 still
                    // leaves room, so recording stops after packet 500 at exactly 30000 ms. These
                    // lookahead branches only log and leave the stop reason as it is.
                    if (this.items.size == 65536) {
                        logger.info("Reached limit of audio message size")
                    } else if (this.interval + duration > this.getMaxDurationMs()) {
                        logger.info("Reached server config limit of audio message duration")
                    } else if ((this.state == 1 || this.offlineSwitch || this.offlineTransfer) && duration + this.interval > config.getOfflineDurationLimit()) {
                        logger.info("Reached limit of offline audio message duration")
                    } else {
                        stopNow = halt
                    }
                } else {
                    stopNow = halt
                }
                // stopNow starts true and is cleared only when no limit is near. A halt or a
                // reached limit therefore stops the recording once, and owner2 also ends it when
                // this is its current message.
                if (stopNow && !this.stopped) {
                    this.stopRecording()
                    val controller = owner2
                    if (this === controller.currentMessage) {
                        controller.stopCurrentMessage()
                    }
                }
            }
        }
    }

    /**
     * Audio focus is taken once per message. The first call passes runnable to the player's start
     * signal, and later calls post runnable to the UI thread instead.
     */
    fun playStartSignal(runnable: Runnable) {
        val player = this.audioEngine.get() as PlayerController
        val focusPlayer = this.audioEngine.get() as PlayerController
        var holdAcquired = false
        synchronized(this) {
            if (!this.audioHeld) {
                this.audioHeld = true
                holdAcquired = true
            }
        }
        if (holdAcquired) {
            focusPlayer.acquireAudioFocus()
        }
        var runImmediately = false
        synchronized(this) {
            if (!this.audioStarted) {
                this.audioStarted = true
                runImmediately = true
            }
        }
        if (runImmediately) {
            player.playStartSignal(runnable)
        } else {
            UiRunner.post(runnable, null)
        }
    }

    /**
     * Focus is released only if playStartSignal took it, so the calls from onRecorderEnded,
     * stopRecording and close together release it once.
     */
    fun releaseAudioFocus() {
        val player = this.audioEngine.get() as PlayerController
        val needsRelease: Boolean
        synchronized(this) {
            if (!this.audioHeld) {
                return
            }
            this.audioHeld = false
            needsRelease = true
        }
        if (needsRelease) {
            player.releaseAudioFocus()
        }
    }

    /**
     * Only the first call does anything, through closed. It saves the message and finishes it
     * unless finish already ran or nothing is connected or in flight. In state 0 it also leaves
     * sending mode and marks a never-connected message that holds packets as failed.
     */
    override fun close() {
        this.releaseAudioFocus()
        var pendingQuiet = false
        var audioSource: AudioSource? = null
        synchronized(this) {
            if (!this.closed) {
                this.messageState.setActive(false)
                this.saveMessage()
                if (!this.stopping && (this.active || this.connected)) {
                    this.finish()
                }
                if (this.state == 0) {
                    this.owner!!.setSending(false)
                    if (!this.connected && this.hasItems()) {
                        this.markFailed(false)
                    }
                }
                // From here the message counts as closed. The rest releases the timer, recorder,
                // vox session and pending transfer, runs the close listener, and calls the start
                // listeners with false.
                this.closed = true
                val player = this.audioEngine.get() as PlayerController
                if (this.audioStarted) {
                    this.audioStarted = false
                    player.stopStartSignal(null)
                }
                this.timer?.stop()
                this.timer = null
                audioSource = this.recorder
                this.recorder = null
                this.voxSource?.release()
                this.voxSource = null
                this.pendingTransfer?.cancel()
                this.pendingTransfer = null
                this.closeListener?.invoke(this)
                this.closeListener = null
                this.notifyStartListeners(false)
                this.startPending = false
                this.active = false
                this.recorderReady = false
                pendingQuiet = this.pendingStart
                this.pendingStart = false
            }
        }
        // The recorder is stopped, and owner2 told of the stop, outside the lock; the stop notice
        // matches the onMessageStarted that pendingStart recorded.
        audioSource?.stop()
        if (pendingQuiet) {
            this.owner2.onMessageStopped()
        }
    }

    override val isStopped: Boolean
        get() = this.stopped

    override val isConnecting: Boolean
        @Synchronized get() = this.active && !this.fallbackPending || !this.recorderReady || !this.stopRequested

    override val isConnected: Boolean
        get() = this.connected && !this.offlineTransfer && !this.offlineSwitch

    /**
     * Ready once the recorder has reported and either a connection exists or a fallback is
     * allowed; saveMessage stores nothing before this holds.
     */
    override val isReady: Boolean
        get() = this.recorderReady && (this.connected || this.fallbackPending)

    /**
     * True once no connect is in flight, any connection is already being finished, and a fallback
     * message has been stopped.
     */
    override val isFinished: Boolean
        get() = !this.active && (!this.connected || this.finishing) && (!this.fallbackPending || this.stopped)

    override fun getStopReason(): StopReason {
        return this.stopReason
    }

    override fun setStopReason(reason: StopReason) {
        this.stopReason = reason
    }

    /**
     * Connects at most once; a second call only raises stopRequested. A vox-source message with
     * vox off on the server completes at once, reporting success to the start listeners without
     * pausing playback. Otherwise playback is paused and the dispatcher is asked to transmit, with
     * mutex and a callback built from this message and onStarted.
     */
    override fun send(onStarted: () -> Unit) {
        if (this.connectRequested) {
            this.stopRequested = true
            return
        }
        this.connectRequested = true
        val vox = ButtonType.Vox
        if (this.source == vox && !this.serverInfo.isVoxEnabled()) {
            this.stopRequested = true
            onStarted()
            notifyStartListeners(true)
            return
        }
        this.pausePlayback()
        val callback = n_2(19, this, false, onStarted)
        dispatcher.requestTransmit(mutex, this.source, callback)
    }

    /**
     * The first call configures the recorder, guarded by gainApplied; later calls only retry the
     * start. Gain is the amplifier setting in dB, or 0 when AGC is on.
     */
    fun startRecorder() {
        if (this.gainApplied) {
            startRecordingIfReady()
        } else {
            val audioSource = this.recorder ?: return
            this.gainApplied = true
            audioSource.setListener(this)
            val gain: Int = if (!this.agcEnabled) {
                (this.settings.getRecordAmplifierGain().value as Number).toInt()
            } else 0
            synchronized(this) {
                // A message that is already stopped is left unconfigured. Samples read from the
                // vox session become the recorder's buffer.
                if (this.stopped) {
                    return
                }
                val voxSource = this.voxSource
                if (voxSource != null) {
                    audioSource.setBuffer(voxSource.readSamples())
                } else {
                    audioSource.setItem(null)
                }
            }
            // The denoise setting is passed as the second argument, and the gain is logged only
            // when configure returns true.
            val boost = this.settings.getDenoiseEnabled().value as Boolean
            if (audioSource.configure(gain, boost)) {
                logger.info("(AUDIO) Recorder gain set to $gain dB")
            }
        }
    }

    /**
     * Needs a pending start plus a connection or an allowed fallback. A history resend in state 2
     * has no recorder, so it only starts background sending, and only when connected. A live
     * message clears startPending under the lock before asking owner2 to start recording, so each
     * reset starts at most once.
     */
    fun startRecordingIfReady() {
        val connected = this.connected
        if ((connected || this.fallbackPending) && this.startPending) {
            if (this.state == 2) {
                if (connected) {
                    this.startPending = false
                    this.startBackgroundSending()
                }
            } else if (connected || this.fallbackPending) {
                var start = false
                val audioSource: AudioSource?
                synchronized(this) {
                    audioSource = this.recorder
                    if (audioSource != null) {
                        this.startPending = false
                        start = true
                    }
                }
                if (start) {
                    owner2.startRecording(this, TaskRunnable(13, this, audioSource))
                }
            }
        }
    }

    /**
     * Timer tick. It sends what it can, and once nothing is pending it stops the timer and ends
     * the message. When finish has already run and returns false, the delivery report and the
     * owner2 notice happen here instead, outside the lock.
     */
    override fun run() {
        this.sendPendingPackets()
        var pendingQuiet = false
        synchronized(this) {
            if (!this.hasPendingPackets()) {
                if (this.state == 2) {
                    (services.get() as ServiceClient).updateMessageStatus(messageState.id, "done sending data", true, false)
                }
                if (this.timer != null) {
                    this.timer?.stop()
                    this.timer = null
                }
                if (!this.finish()) {
                    this.finishing = true
                    pendingQuiet = true
                }
            }
        }
        if (pendingQuiet) {
            this.reportDelivery()
            owner2.onMessageFinished()
        }
    }

    /**
     * Runs once: stopping is set before the state check, so in state 1 the first call also blocks
     * every later one and returns false. It returns true when it ended the message or started
     * ending it, and false when the message was already stopping or closed; run relies on that to
     * do the final reporting itself.
     */
    fun finish(): Boolean {
        if (!stopping && !closed) {
            this.stopping = true
            val state = this.state
            if (state == 0 || state == 2) {
                val controller = owner2
                // With no connection and no connect in flight, the message ends locally, and a
                // retry is scheduled when a fallback was allowed.
                if (!this.connected && !this.active) {
                    this.finishing = true
                    if (this.fallbackPending) {
                        this.scheduleRetry()
                    }
                    this.reportDelivery()
                    controller.onMessageFinished()
                } else {
                    val sender = this.activeSender
                    val transfer = this.pendingTransfer
                    val tunnel = this.tunnel
                    val size = this.items.size
                    // A tunnel that carried packets gets fresh message and unique ids and a
                    // TunnelPauseSend naming the packet count, answered through a Listener2
                    // holding the tunnel; an empty tunnel message ends at once.
                    if (tunnel != null) {
                        if (size > 0) {
                            tunnel.messageId = audioSettings.createId()
                            val uniqueId = audioSettings.createUniqueId()
                            tunnel.uniqueId = uniqueId
                            val request = TunnelPauseSend(
                                this,
                                this.config,
                                this.owner,
                                tunnel.state,
                                tunnel.closed,
                                tunnel.messageId,
                                uniqueId,
                                tunnel.itemId,
                                size
                            )
                            owner!!.setSending(true)
                            request.send(null, Listener2(this, request, 19, tunnel))
                        } else {
                            this.finishing = true
                            this.reportDelivery()
                            controller.onMessageFinished()
                        }
                    } else if (sender == null && transfer == null) {
                        this.deferred = true
                        this.finishing = true
                        this.reportDelivery()
                        controller.onMessageFinished()
                    } else {
                        val client = services.get() as ServiceClient
                        if (this.state == 2) {
                            client.updateMessageStatus(this.messageState.id, "disconnecting", true, false)
                        }
                        // A direct sender to a non-channel contact gets a ConnectRequestSend to
                        // its address, with the packet count and a flag that is true when the
                        // sender has no listener. Any other message is sent to the pending
                        // transfer's locations, or an empty list when there is no transfer.
                        val request = if (sender != null && !this.owner!!.isChannel()) ConnectRequestSend(
                            this.config,
                            this.owner,
                            this.id,
                            sender.address,
                            sender.listener == null,
                            size,
                            this.keyInfo
                        ) else ConnectRequestSend(
                            this.config,
                            this.owner,
                            this.id,
                            if (transfer != null) transfer.locations else ArrayList<Address>(),
                            this.keyInfo
                        )

                        owner!!.setSending(true)
                        request.send(null, Listener2(this, request, 20, client))
                    }
                }
                return true
            }
        }
        return false
    }

    override fun isRelayed(): Boolean {
        return this.relayed
    }

    /**
     * Matches only the message's own contact, then compares labels with ParseUtils.compare,
     * treating a null name or label as an empty string.
     */
    override fun isSameRecipient(contact: Contact?, name: String?): Boolean {
        return if (contact == null || !contact.isSame(this.owner)) false else ParseUtils.compare(name ?: "", label ?: "") == 0
    }

    /**
     * Before close the listener is queued for notifyStartListeners; after close it is called at
     * once with false, so each listener is called once.
     */
    override fun addStartListener(listener: (Boolean) -> Unit) {
        synchronized(this) {
            if (!this.closed) {
                this.closeCallbacks.add(listener)
                return
            }
        }
        listener.invoke(false)
    }

    /**
     * Current 4 never changes and a move to 4 is always allowed; otherwise a move to 3 is allowed,
     * except out of 3 for a tunnelled message, and any other move is allowed unless current is 2.
     * Examples: (6,3) true, (3,6) tunnelled false, (3,6) untunnelled true, (2,6) false, equal
     * values false.
     */
    fun canAdvanceStatus(current: Int, next: Int): Boolean {
        var result = false
        if (current != next && current != 4) {
            if (next == 4) {
                return true
            }
            if (current == 3 && this.tunneled) {
                return false
            }
            if (next == 3) {
                return true
            }
            if (current != 2) {
                result = true
            }
        }
        return result
    }

    /**
     * Runs under the message lock, so listeners run while it is held; the list is emptied after
     * one pass.
     */
    fun notifyStartListeners(started: Boolean) {
        synchronized(this) {
            for (listener in this.closeCallbacks) {
                listener.invoke(started)
            }
            this.closeCallbacks.clear()
        }
    }

    /**
     * A limit applies only when the service enables it and this is not a history-linked message. A
     * group's own positive limit overrides the setting, and a result of 0 or less means no limit;
     * e.g. 30 s gives 30000 and 0 gives Int.MAX_VALUE.
     */
    fun getMaxDurationMs(): Int {
        var seconds: Int
        if ((services.get() as ServiceClient).isDurationLimitEnabled() && this.historyId == null) {
            seconds = settings.getMaxVoiceDuration().value as Int
            val contact = this.owner
            if (contact is Group2) {
                val limit = contact.getMaxMessageDuration()
                if (limit > 0) {
                    seconds = limit
                }
            }
        } else {
            seconds = 0
        }
        return if (seconds <= 0) Int.MAX_VALUE else seconds * 1000
    }

    /**
     * Each of these guards leaves the message on its route: ended or ending, not a live state-0
     * message, already switched, or connected to a contact without tunnel support.
     */
    fun switchToOffline() {
        var request: ConnectRequest? = null
        synchronized(this) {
            if (closed || finishing || deferred || stopping || this.state != 0 || offlineSwitch || offlineTransfer || connected && !owner!!.supportsTunnel()) {
                return
            }
            // Without an offline address nothing changes, and without a tunnel the switch is also
            // skipped when the active sender already targets that address.
            val address = owner!!.getOfflineAddress() ?: return
            if (tunnel == null) {
                val sender = this.activeSender
                if (sender != null && address.isSame(sender.address)) {
                    return
                }
            }
            // Example: 499 held packets of 60 ms pass a 30000 ms offline limit, because the next
            // one reaches exactly 30000; 500 held packets do not.
            if ((items.size + 1) * interval > config.getOfflineDurationLimit()) {
                return
            }
            val current = accounts.getCurrent()
            val holder = Account2Holder(current, current.contactRepository)
            val cipher = this.cipher
            val codecHeader = this.data
            // The codec header is encrypted with the message cipher when one is set and sent as is
            // otherwise; the message id is only included for type-0 contacts that are not
            // gateways.
            val header = if (cipher != null && codecHeader != null) cipher.encrypt(codecHeader) else codecHeader
            val time = clock.currentTimeMillis()
            val messageId = if (owner!!.type == 0 && !owner!!.isGateway()) messageState.id else null
            val next = ConnectRequest(
                config,
                owner,
                id,
                title,
                header,
                description,
                interval,
                keyInfo,
                routeId,
                label,
                plan?.getName(),
                address,
                time,
                messageId,
                messageState.channelId,
                agcEnabled,
                holder
            )
            // A request with no locations leaves everything unchanged.
            if (next.noLocations) {
                return
            }
            val tunnelStr = if (tunnel != null) "tunnel" else ""
            // The new request replaces the old one before the old one is cancelled, so a late
            // reply to the old request fails the identity check in onConnected and onSendComplete.
            tunnel = null
            val previous = pendingTransfer
            pendingTransfer = next
            previous?.cancel()
            // A connection that was up becomes a fallback. The old stream and timer are dropped,
            // and sendIndex goes back to 0 so the new route receives every packet from the start.
            if (connected) {
                fallbackPending = true
            }
            connected = false
            offlineTransfer = true
            timer?.stop()
            timer = null
            activeSender = null
            sendIndex = 0
            active = true
            offlineSwitch = true
            logger.info("Switching a $tunnelStr message [$id] to $owner offline location ($address)")
            request = next
        }

        val pending = request ?: return
        // Sent outside the lock on the task executor; its result reaches this message through
        // DeferredCall2.
        pending.send((executors.get() as TaskRunner).getExecutor(), DeferredCall2(this, pending, 2))
    }

    /**
     * Runs once per message and only when packets exist. It tells the service the message failed
     * and marks the message inactive.
     */
    fun markFailed(skipNotify: Boolean) {
        if (this.failureHandled) return
        if (!this.hasItems()) return
        this.failureHandled = true
        val client = this.services.get() as ServiceClient
        val message = this.messageState
        client.updateMessageStatus(message.id, "can't send it this time", this.state == 2, true)
        message.setActive(false)
        val queued = client.getFeatures().isOfflineQueueEnabled()
        val relayedOnline = this.relayed && this.owner!!.status == 1
        val state = this.state
        // A connected, untunnelled live message in state 0 skips the store updates. For the others
        // the resend flag is set only for a history resend with the offline queue on.
        if (state != 0 || !this.connected || this.tunneled) {
            val resend = queued && state == 2
            if (!relayedOnline) {
                val store = this.messageStore.get() as HistoryStore
                val entry = store.findByHistoryId(this.owner, message.id)
                // Entries already at status 3 or 4 are left alone, and nothing is written when the
                // message was relayed to a contact whose status is 1.
                if (entry != null && entry.getStatus() != 3 && entry.getStatus() != 4) {
                    store.markSendFailed(this.owner, message.id, resend)
                }
            }
            val recordingStore = this.recordingStore
            if (recordingStore != null && recordingStore.isEnabled) {
                val status = message.status
                if (status != 3 && status != 4) {
                    if (!relayedOnline) {
                        recordingStore.requeueWithDelay(message, resend, queued)
                    }
                    // The message is queued with the contact when the offline queue is on and the
                    // contact is either reached by relay or available.
                    if (queued && (relayedOnline || owner!!.isAvailable())) {
                        owner!!.addQueuedMessage(message)
                    }
                }
            }
        }
        // The contact is notified only when it is a type-0 non-gateway contact, the caller did not
        // ask to skip, it was not reached by relay, and the offline queue is on.
        if (owner!!.type == 0 && !skipNotify && !relayedOnline && queued && !owner!!.isGateway()) {
            client.notifyContact(owner!!.name)
        }
    }

    /**
     * Without a fallback, pending means a sender exists and sendIndex still points into items.
     * With a fallback the same test applies only once the message is stopped or has neither a
     * sender nor a connect in flight; until then it reports true, since more audio and a
     * connection may still come.
     */
    fun hasPendingPackets(): Boolean {
        if (!fallbackPending) {
            val pending = this.activeSender != null && this.sendIndex >= 0 && this.sendIndex < items.size
            return pending
        } else if (this.activeSender == null && !active || stopped) {
            return if (this.activeSender != null
                && sendIndex >= 0
                && sendIndex < items.size
            ) true else false
        }
        return true
    }

    fun sendPendingPackets() {
        val sender = this.activeSender ?: return
        // The recorder thread (onData) and the timer (run) both send: one at a time per sender, so
        // that each packet takes its own packet id and goes out in its order.
        synchronized(sender) { sendPendingPackets(sender) }
    }

    /**
     * A history resend in state 2 sends up to two packets per call, so it can drain faster than
     * one per timer tick; a live message sends one per call.
     */
    private fun sendPendingPackets(sender: PendingMessage) {
        var i = 0
        while (i < (if (this.state == 2) 2 else 1)) {
            // Each packet is taken and encrypted under the message lock, separately, before
            // sendIndex moves past it.
            val packet: ByteArray? = synchronized(this) {
                if (hasPendingPackets() && sendIndex < items.size) {
                    var data = items[sendIndex] as ByteArray
                    ++sendIndex
                    val cipher = this.cipher
                    if (cipher != null) {
                        data = cipher.encrypt(data)
                    }
                    data
                } else {
                    null
                }
            }
            if (packet == null) return
            // An empty packet is skipped without using a packet id, though sendIndex has already
            // moved past it.
            if (packet.size > 0) {
                val messageId = sender.priority
                // The peer's own UDP connection takes bare frames; the TCP pipe needs the LT header
                // that names the recipient.
                val connection = sender.listener
                if (connection != null) {
                    val packetId = sender.sequence
                    val length = packet.size
                    // Little-endian header: payload length, message id, packet id
                    val header = byteArrayOf(
                        (length and 0xFF).toByte(),
                        ((length and 0xFF00) shr 8).toByte(),
                        (messageId and 0xFF).toByte(),
                        ((messageId and 0xFF00) shr 8).toByte(),
                        ((messageId and 0xFF0000) shr 16).toByte(),
                        ((messageId and 0xFF000000.toInt()) shr 24).toByte(),
                        (packetId and 0xFF).toByte(),
                        ((packetId and 0xFF00) shr 8).toByte()
                    )
                    // The 8-byte header and the payload go out as one write.
                    val size = packet.size + 8
                    val frame = ByteArray(size)
                    System.arraycopy(header, 0, frame, 0, 8)
                    System.arraycopy(packet, 0, frame, 8, packet.size)
                    connection.write(frame, 0, size)
                } else {
                    val stream = sender.handler
                    if (stream != null) {
                        val packetId = sender.sequence
                        val length = packet.size
                        // Without an address no prefix is built and nothing is written for this
                        // packet, yet the packet id below still advances.
                        var prefix: ByteArray? = null
                        val to = sender.address
                        if (to != null) {
                            val text = "LT\nto:$to\nct:a\nmid:$messageId\npid:$packetId\ndur:${sender.timeout}\ncl:$length\n\n"
                            prefix = d_2.D(text)
                        }
                        if (prefix != null) {
                            val size = prefix.size + packet.size
                            val frame = ByteArray(size)
                            System.arraycopy(prefix, 0, frame, 0, prefix.size)
                            System.arraycopy(packet, 0, frame, prefix.size, packet.size)
                            stream.write(frame, 0, size)
                        }
                    }
                }
                sender.sequence++
            }
            i++
        }
    }

    /**
     * Runs once and never for a history resend in state 2. An offline message in state 1 is marked
     * inactive, and the message always gets the title, header data, packets and interval.
     */
    fun saveMessage() {
        val state = this.state
        if (state == 2 || this.reported) return
        this.reported = true
        val message = this.messageState
        if (state == 1) {
            message.setActive(false)
        }
        val packets = this.items
        message.applyContent(this.title, this.data, packets, this.interval)
        // A message that is not ready or holds no packets returns here, so it gets no store entry,
        // analytics event or metric.
        if (!this.isReady || packets.isEmpty()) return
        val recordingStore = this.recordingStore
        if (recordingStore != null && recordingStore.isEnabled) {
            val id: String? = message.id
            val recipient = this.accounts.getCurrent().contactRepository.resolveContact(this.owner)
            // The recording store takes the message only when the current account resolves the
            // contact and that contact is active.
            if (recipient != null && recipient.isActive()) {
                recordingStore.insert(message)
                // An offline message in state 1 is recorded as failed right away, without the
                // resend flag, and is queued with the recipient when the offline queue is on.
                if (this.state == 1) {
                    val client = this.services.get() as ServiceClient
                    client.updateMessageStatus(id, "can't send it this time", false, true)
                    val relayedOnline = this.relayed && recipient.status == 1
                    if (!relayedOnline) {
                        val histStore = this.messageStore.get() as HistoryStore
                        if (histStore.findByHistoryId(recipient, id) != null) {
                            histStore.markSendFailed(recipient, id, false)
                        }
                    }
                    val queued = client.getFeatures().isOfflineQueueEnabled()
                    if (!relayedOnline) {
                        recordingStore.requeueWithDelay(message, false, queued)
                    }
                    if (queued) {
                        recipient.addQueuedMessage(message)
                    }
                }
            }
        }
        // The analytics event needs a contact; the feature metric at the end is recorded either
        // way.
        val duration = this.getDuration()
        val contact = this.owner
        if (contact != null) {
            var emergencyId: String? = null
            if (contact is Group2) {
                emergencyId = (this.services.get() as ServiceClient).getEmergencyId(contact)
            }
            val inBg = !(this.preferences.get() as AppLifecycleMonitor).isForeground()
            val mutableList = ArrayList<AnalyticsEvent>()
            val inputSrc = this.origin
            val keyCode = if (inputSrc is HardwareButtonProfile) inputSrc.getButtonCount() else null
            // For these button counts from a hardware button profile the source is reported as
            // Sdk; any other origin reports this.source.
            val mutType = when (keyCode) {
                5003, 5004, 5005, 5006, -1 -> ButtonType.Sdk
                else -> this.source
            }
            val mutableEvent = MutableEvent("message_sent", 0)
            mutableEvent.addProperty2("type", "voice")
            mutableEvent.addProperty2("to_value", this.owner?.analyticsValue())
            mutableEvent.addProperty2("to", this.owner?.analyticsType() ?: "")
            val mode = inputSrc?.getConnectionState()
            // PTT and TOGGLE map to their names; any other mode, or no origin, reports special.
            val talkModeStr = when (mode) {
                ButtonMode2.PTT -> "ptt"
                ButtonMode2.TOGGLE -> "toggle"
                else -> "special"
            }
            mutableEvent.addProperty2("talk_mode", talkModeStr)
            mutableEvent.addProperty2("source", AppUtils.getSourceName(mutType))
            // The two named accessory types report aina, other connectable devices report their
            // display name, and anything else reports [none].
            val sourceDevice = when {
                inputSrc is AinaBleDevice || inputSrc is AtPttDevice -> "aina"
                inputSrc is ConnectableDevice -> inputSrc.getDisplayName()
                else -> "[none]"
            }
            mutableEvent.addProperty2("source_accessory", sourceDevice)
            mutableEvent.addProperty2("voice_value", this.getDuration())
            mutableEvent.addProperty2("in_background", inBg)
            mutableEvent.addProperty2("emergency_id", emergencyId)
            // ptt_delay is added only when positive, so with pttPressTime left at 0 it is omitted.
            val startToSend = this.pttPressTime - this.createdAt
            if (startToSend > 0L) {
                mutableEvent.addProperty2("ptt_delay", startToSend)
            }
            val uumid = message.channelId
            // uumid is the message's channel id, added only when it is not blank.
            if (uumid != null && !uumid.isBlank()) {
                mutableEvent.addProperty2("uumid", uumid)
            }
            AppUtils.putRecipientStatus(this.owner, mutableEvent)
            mutableList.add(WrappedEvent(mutableEvent, 2))

            for (analyticsEvent in mutableList) {
                val sinkHolder = this.eventQueue.get() as KeyedAnalyticsSink
                sinkHolder.send(analyticsEvent)
            }
        }
        // Records the message duration under event type 2.
        val featureMetrics = this.metrics.get() as FeatureMetrics
        featureMetrics.record(TimestampEvent(2, duration))
    }

    /**
     * Resumes only if pausePlayback paused, and clears the flag so a second call does nothing.
     */
    fun resumePlayback() {
        val player = this.audioEngine.get() as PlayerController
        synchronized(this.flushLock) {
            if (this.flushLock.value) {
                player.resumePlayback()
                this.flushLock.value = false
            }
        }
    }

    /** Queues [task] on the task executor that the message's other steps run on. */
    fun enqueue(task: Runnable) = (executors.get() as TaskRunner).getExecutor().execute(task)

    /**
     * Posts a retry task, except for a connected, untunnelled live message in state 0.
     */
    fun scheduleRetry() {
        if (this.state != 0 || !this.connected || tunneled) {
            (executors.get() as TaskRunner).post(
                OutgoingTask(this, 1),
                "retry outgoing message"
            )
        }
    }

    /**
     * Pauses at most once until resumePlayback clears the flag; send calls it before requesting a
     * transmit.
     */
    fun pausePlayback() {
        val player = this.audioEngine.get() as PlayerController
        synchronized(this.flushLock) {
            if (!this.flushLock.value) {
                player.pausePlayback()
                this.flushLock.value = true
            }
        }
    }

    /**
     * Reports delivery only for non-channel contacts whose message status is 2 or 3. The creation
     * delay is now minus the message time and its offset; e.g. 10000 − 8000 − 500 gives 1500.
     */
    fun reportDelivery() {
        val contact = this.owner
        if (contact == null || contact.isChannel()) return
        val message = this.messageState
        val status = message.status
        if (status == 2 || status == 3) {
            val connected = if (this.isConnected) 1 else 0
            val timeNow = this.clock.currentTimeMillis()
            val creationDelay = (timeNow - message.time - message.offset).toInt()
            for (event in AppUtils.buildMessageDeliveredEvent(
                owner,
                1, message.channelId,
                -1, 1,
                connected,
                connected, creationDelay
            )) {
                (this.eventQueue.get() as KeyedAnalyticsSink).send(event)
            }
        }
    }

    /**
     * While the recorder runs and the message is not stopped, the description covers the recorder
     * and its audio options. After that it shows the measured rate and packet count; e.g. a
     * byteRate of 5000 prints 40000 bps.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        if (this.cipher != null) {
            builder.append("encrypted ")
        } else {
            builder.append("unencrypted ")
        }
        if (this.tunnel != null) {
            builder.append("tunneled ")
        }
        if (this.voxSource != null) {
            builder.append("vox ")
        }
        builder.append("message out [")
        builder.append(this.id)
        builder.append("] to ")
        builder.append(this.owner)
        if (!ImageUtils.isNullOrEmpty(this.label)) {
            builder.append("/")
            builder.append(this.label)
        }
        if (this.plan != null) {
            builder.append("/")
            builder.append(this.plan)
        }
        if (this.recorder != null && !this.stopped) {
            builder.append(" (")
            builder.append(this.recorder!!.getName())
            builder.append(", ")
            builder.append(this.recorder!!.getStatus())
            builder.append(" Hz, ")
            builder.append(this.recorder!!.getSampleRate())
            builder.append(" packets/second")
            if (this.agcEnabled) {
                builder.append(", agc")
            }
            // Denoise is listed when the setting is on, or when the setting is off but a denoiser
            // is present and enabled.
            if (!(this.settings.getDenoiseEnabled().value as Boolean)) {
                val filter = this.denoiser.get() as Denoiser?
                if (filter != null && filter.isEnabled()) {
                    builder.append(", denoise")
                }
            } else {
                builder.append(", denoise")
            }
            val caption = this.description
            if (!d_2.p(caption)) {
                builder.append(", ")
                builder.append(caption)
            }
            builder.append(")")
        } else {
            builder.append(" (")
            builder.append(this.byteRate * 8)
            builder.append(" bps, ")
            builder.append(this.packetCount)
            builder.append(" packets)")
        }
        return builder.toString()
    }

    /**
     * Builds a new live message. A MessageBuffer gets a fresh item id and unique id, starts
     * private and active with status 6 at this.time, and keeps historyId as its source text;
     * createdAt is taken last.
     */
    constructor(
        prompt: ClientSession, source: ButtonType, sender: Account2?, historyId: String?, caption: String?, closeListener: (VoiceOutStream) -> Unit,
        recordingStore: MessageStore?, logger: LogSink, settings: ConfigStore, dispatcher: ChatEventListener, accounts: AccountManager2, owner2: AudioRouteController, services: Provider2<*>, executors: Provider2<*>, audioEngine: Provider2<*>, preferences: Provider2<*>, serverInfo: AppController, audioSettings: CryptoEngine, clock: TimeSource, metrics: Provider2<*>, messageStore: Provider2<*>, eventQueue: Provider2<*>, denoiser: Provider2<*>
    ) {
        this.config = prompt
        this.logger = logger
        this.settings = settings
        this.dispatcher = dispatcher
        this.accounts = accounts
        this.owner2 = owner2
        this.services = services
        this.executors = executors
        this.audioEngine = audioEngine
        this.preferences = preferences
        this.serverInfo = serverInfo
        this.audioSettings = audioSettings
        this.clock = clock
        this.metrics = metrics
        this.messageStore = messageStore
        this.eventQueue = eventQueue
        this.denoiser = denoiser
        this.agcEnabled = settings.getRecordingAutomaticGainEnabled().value as Boolean

        historyMode = false
        this.source = source
        this.origin = sender
        this.historyId = historyId
        this.description = caption
        this.recordingStore = recordingStore

        this.channelName = prompt.getAccountId()
        val buffer = MessageBuffer(this)
        this.messageState = buffer
        buffer.itemId = audioSettings.createId()
        buffer.channelId = audioSettings.createUniqueId()
        buffer.isPrivate = true
        buffer.active = true
        val time = this.time
        buffer.timestamp = time
        buffer.status = 6
        buffer.statusTime = time
        buffer.sourceText = historyId

        this.closeListener = closeListener
        this.createdAt = clock.uptimeMillis()
    }


    /**
     * Wraps an existing LocalMessage for a resend in state 2 with the History source, no origin
     * and no history id. chatSession becomes the description, and the message keeps its own ids
     * and status.
     */
    constructor(
        prompt: ClientSession, message: LocalMessage, chatSession: String?, closeListener: ((VoiceOutStream) -> Unit)?, recordingStore: MessageStore?,
        logger: LogSink, settings: ConfigStore, dispatcher: ChatEventListener, accounts: AccountManager2, owner2: AudioRouteController, services: Provider2<*>, executors: Provider2<*>, audioEngine: Provider2<*>, preferences: Provider2<*>, serverInfo: AppController, audioSettings: CryptoEngine, clock: TimeSource, metrics: Provider2<*>, messageStore: Provider2<*>, eventQueue: Provider2<*>, denoiser: Provider2<*>
    ) {
        this.config = prompt
        this.logger = logger
        this.settings = settings
        this.dispatcher = dispatcher
        this.accounts = accounts
        this.owner2 = owner2
        this.services = services
        this.executors = executors
        this.audioEngine = audioEngine
        this.preferences = preferences
        this.serverInfo = serverInfo
        this.audioSettings = audioSettings
        this.clock = clock
        this.metrics = metrics
        this.messageStore = messageStore
        this.eventQueue = eventQueue
        this.denoiser = denoiser
        this.agcEnabled = settings.getRecordingAutomaticGainEnabled().value as Boolean

        historyMode = true
        source = ButtonType.History
        origin = null
        historyId = null
        description = chatSession
        state = 2
        this.recordingStore = recordingStore
        this.channelName = prompt.getAccountId()
        this.messageState = message
        this.closeListener = closeListener
    }

    /**
     * Binds a live message to its contact, recorder, vox session and optional transfer in state 0,
     * under the lock. The header data and interval come from the audio source, and owner2 hears
     * one start.
     */
    internal fun prepare(contact: Contact, str: String?, user: ChannelUser?, audioSource: AudioSource, voxSession: VoxSession?, connectRequest: ConnectRequest?, senderName: String?) {
        synchronized(this) {
            this.owner = contact
            // A fallback is allowed only when owner2 enables it and the contact is either a
            // low-latency group or a type-0 non-gateway contact with a recording store present.
            this.fallbackPending = (contact is Group2 && contact.isLowLatency() || recordingStore != null && contact.type == 0 && !contact.isGateway()) && owner2.isFallbackEnabled()
            this.supportsLowLatency = contact is Group2 && contact.isLowLatency()
            this.tunneled = contact.supportsTunnel()
            // A moderated group where the user is neither moderator nor owner, with no label and
            // no channel user, takes its label from d_2.w applied to "admin"; every other case
            // applies it to str.
            label = if (contact is Group2 && contact.isModerated() && !contact.isModerator() && !contact.isOwner && ImageUtils.isNullOrEmpty(str) && user == null) {
                d_2.w("admin") as String?
            } else {
                d_2.w(str) as String?
            }
            plan = user
            recorder = audioSource
            voxSource = voxSession
            pendingTransfer = connectRequest
            routeId = senderName
            tunnel = null
            state = 0
            owner!!.setSending(true)
            messageState.contactKey = contact.getKey()
            messageState.cancelable = contact is Cancelable
            messageState.authorLabel = label
            messageState.authorName = plan?.getName()
            interval = audioSource.getEncoding()
            title = audioSource.getName()
            data = audioSource.read()
            if (!pendingStart) {
                owner2.onMessageStarted()
                pendingStart = true
            }
        }
    }

    /**
     * Binds an offline message in state 1, with no transfer or tunnel. Any start reported to
     * owner2 is matched with a stop, and an OutgoingTask is posted to carry on.
     */
    fun prepareOffline(contact: Contact, audioSource: AudioSource) {
        synchronized(this) {
            this.owner = contact
            label = d_2.w(null) as String?
            plan = null
            recorder = audioSource
            pendingTransfer = null
            tunnel = null
            state = 1
            interval = audioSource.getEncoding()
            title = audioSource.getName()
            data = audioSource.read()
            messageState.contactKey = contact.getKey()
            messageState.cancelable = contact is Cancelable
            messageState.authorLabel = label
            messageState.authorName = plan?.getName()
            if (pendingStart) {
                owner2.onMessageStopped()
                pendingStart = false
            }
            (executors.get() as TaskRunner).post(
                OutgoingTask(this, 0),
                "tunnel connect success"
            )
        }
    }

    /**
     * Binds a tunnelled live message in state 0. The message takes the tunnel's message and unique
     * ids, and the tunnel records whether AGC is used.
     */
    internal fun prepareTunnel(contact: Contact, audioSource: AudioSource, voxSession: VoxSession?, outgoingTunnel: OutgoingTunnel, senderName: String?) {
        synchronized(this) {
            owner = contact
            tunneled = contact.supportsTunnel()
            label = d_2.w(null) as String?
            plan = null
            recorder = audioSource
            voxSource = voxSession
            pendingTransfer = null
            routeId = senderName
            tunnel = outgoingTunnel
            outgoingTunnel.agcUsed = agcEnabled
            state = 0
            owner!!.setSending(true)
            interval = audioSource.getEncoding()
            title = audioSource.getName()
            data = audioSource.read()
            messageState.itemId = outgoingTunnel.messageId
            messageState.channelId = outgoingTunnel.uniqueId
            messageState.contactKey = contact.getKey()
            messageState.cancelable = contact is Cancelable
            messageState.authorLabel = label
            messageState.authorName = plan?.getName()
            val current = tunnel!!
            // lastPacketTime is stamped now, as onData does for every packet.
            current.lastPacketTime = SystemClock.elapsedRealtime()
            if (!pendingStart) {
                owner2.onMessageStarted()
                pendingStart = true
            }
            (executors.get() as TaskRunner).post(
                ActionRunnable2(10, this, outgoingTunnel),
                "tunnel connect success"
            )
        }
    }

    /**
     * Only the current pending transfer counts. On success it records relaying, clears active,
     * retries a history resend, finishes a message that was already stopped, and tells owner2 the
     * contact connected.
     */
    fun onSendComplete(request: ConnectRequest) {
        if (request !== pendingTransfer) {
            return
        }
        if (!request.failed) {
            relayed = request.relayed
            if (relayed) {
                owner!!.markRelayed()
            }
            synchronized(this) {
                this.active = false
            }
            if (state == 2) {
                scheduleRetry()
            } else if (stopped) {
                finish()
            }
            owner2.onConnected(owner)
        }
        // owner2 gets the result whether the request failed or not.
        owner2.onSendResult(this, request.failed, request.errorMessage)
        val client = services.get() as ServiceClient
        if (
            this.owner!!.type == 0
            && !this.owner!!.isGateway()
            && !request.failed
            && !request.retry
        ) {
            client.notifyContact(owner!!.name)
        }
    }

    /**
     * Handles a connect reply for the current transfer only. The token becomes the message key
     * when d_2.p holds for the current hint.
     */
    fun onConnected(connection: ConnectRequest?, address: Address?, sec: Boolean, audioCapture: Boolean, lastActivity: Long, token: String?) {
        var pendingIdx = 0
        var sendHistory = false
        synchronized(this) {
            if (connection === this.pendingTransfer) {
                if (connection != null) {
                    if (token != null) {
                        val hint = this.messageState.getHint()
                        if (d_2.p(hint)) {
                            this.messageState.setKey(token)
                        }
                    }
                }
                this.active = false
                // Only the first connection of an open message counts. It sets offlineTransfer
                // from audioCapture and stamps the sent time, and it updates the status if packets
                // already exist.
                if (!this.closed && !this.connected) {
                    this.connected = true
                    this.offlineTransfer = audioCapture
                    this.messageState.updateSentTime(this.owner, lastActivity)
                    if (this.state == 2) {
                        this.config.messageStore
                            .updateMessageStatus(this.messageState.id, "connected", true, false)
                    }
                    if (!this.items.isEmpty()) {
                        this.updateStatus()
                    }
                    // The new stream continues packet ids from the previous sender, or from the
                    // tunnel's offset, so the receiver sees one sequence; with neither, ids start
                    // at 0.
                    if (address != null) {
                        synchronized(this) {
                            val sender = this.activeSender
                            if (sender != null) {
                                pendingIdx = sender.sequence
                            } else {
                                val tunnel = this.tunnel
                                if (tunnel != null) {
                                    pendingIdx = tunnel.packetOffset
                                }
                            }
                            val pending = this.config.config
                                .createStream(address, this.id, this.interval, sec)
                            this.activeSender = pending
                            pending.sequence = pendingIdx
                        }
                    }
                    sendHistory = true
                }
            }
        }
        // Recording may start now, and a fallback message with a ready recorder also starts
        // background sending.
        if (sendHistory) {
            this.startRecordingIfReady()
            synchronized(this) {
                if (!this.recorderReady || !this.fallbackPending) {
                    return
                }
            }
            this.startBackgroundSending()
        }
    }

    override fun stop() = stopRecording()

    /**
     * Fires mutex and marks the message stopped, then stops the recorder. It keeps the recorder
     * field, unlike onRecorderEnded and close.
     */
    fun stopRecording() {
        if (!items.isEmpty() && recorder?.isPlaying() == false) {
            logger.logError("(AUDIO) Recording is blank", null)
        }

        mutex.fire()
        synchronized(this) {
            stopped = true
        }

        messageState.setActive(false)
        recorder?.stop()
        // Without a connection or an allowed fallback the pending transfer is cancelled.
        if (!connected && !fallbackPending) {
            pendingTransfer?.cancel()
        }
        // Finishes at once while a connect is still in flight with no packets, or after it when
        // every packet has gone; otherwise run finishes the message once the timer drains the
        // rest.
        synchronized(this) {
            if (active) {
                if (!hasItems()) {
                    finish()
                    active = false
                }
            } else if (!hasPendingPackets()) {
                finish()
            }
        }
        // Focus, saving and playback are handled outside the lock; each of these does its work
        // only once.
        releaseAudioFocus()
        saveMessage()
        resumePlayback()
    }

    /**
     * Opens a direct stream to a low-latency group once, continuing packet ids from the tunnel's
     * offset when there is one. Without an address it only logs.
     */
    fun startLowLatency(contact: Contact) {
        synchronized(this) {
            if (!supportsLowLatency || activeSender != null) return

            val mAddress = contact.getLowLatencyAddress()
            if (mAddress != null) {
                logger.info("(MESSAGE) Starting low latency message to $contact at $mAddress")
                val pending =
                    config.config
                        .createStream(mAddress, id, interval, true)
                activeSender = pending
                val current = tunnel
                pending.sequence = if (current != null) current.packetOffset else 0
                return
            } else {
                logger.info("(MESSAGE) Unable to start low latency message to $contact: No locations available")
            }
        }
    }

    /**
     * Returns false unless this is a history resend in state 2, or a live state-0 message that is
     * connected with packets pending or is a fallback still in flight.
     */
    @Synchronized
    fun startBackgroundSending(): Boolean {
        val state = this.state
        if (state != 2 && (state != 0 || (!hasPendingPackets() || !connected) && (!fallbackPending || !active))) {
            return false
        }
        // The timer starts once, and not for a fallback that has no connection yet; its period is
        // at least 50 ms, e.g. an interval of 20 gives 50.
        if ((!fallbackPending || connected) && timer == null) {
            val interval = Math.max(50, this.interval).toLong()
            val backgroundTimer = BackgroundTimer(0)
            timer = backgroundTimer
            backgroundTimer.schedule(interval, this, "message out background")
        }
        return true
    }

    /**
     * Skipped when the session's account no longer matches the one captured at construction.
     */
    fun updateStatus() {
        if (channelName != config.getAccountId()) return

        val state = this.state
        val currentMessage = messageState

        // Status 3 is chosen for a connected message that is untunnelled, or that is live and
        // tunnelled to the user's own type-0 contact. Other tunnelled connections get 2 when
        // deferred and 6 otherwise, and anything unconnected gets 6.
        val status = if (state == 2) {
            if (connected) {
                if (tunneled) {
                    if (deferred) 2 else 6
                } else {
                    3
                }
            } else {
                6
            }
        } else if (state == 0 && connected) {
            val value = if (tunneled) {
                val contact = owner
                if (contact != null
                    && contact.type == 0
                    && owner!!.isUser(accounts.getCurrent().username)
                ) {
                    3
                } else {
                    if (deferred) 2 else 6
                }
            } else {
                3
            }
            if (deferred) {
                currentMessage.setActive(false)
            }
            value
        } else {
            6
        }

        // The history entry changes only when canAdvanceStatus allows the move. Without a
        // recording store the message status is set directly, without that check.
        val store = messageStore.get() as HistoryStore
        val existing = store.findByHistoryId(owner, currentMessage.id)
        val time = clock.currentTimeMillis()
        if (existing != null && canAdvanceStatus(existing.getStatus(), status)) {
            store.updateDelivery(owner, currentMessage.id, status, time)
        }
        val recordingStore = this.recordingStore
        if (recordingStore == null) {
            currentMessage.setStatus(status, time)
        } else if (canAdvanceStatus(currentMessage.status, status)) {
            recordingStore.updateStatus(currentMessage, status, time)
        }
    }

    /**
     * Holds the same lock as sendPendingPackets, so a packet is encrypted with either the old
     * cipher or the new one. Null keyInfo turns encryption off.
     */
    @Synchronized
    fun applyKeyInfo(keyInfo: KeyInfo?) {
        this.keyInfo = keyInfo
        if (keyInfo != null) {
            val messageCipher = audioSettings.createCipher()
            this.cipher = messageCipher
            messageCipher.init(keyInfo)
        } else {
            this.cipher = null
        }
    }
}
