/*
 * Plays PCM audio by starting an AudioPlaybackThread that is given this object, and sources
 * samples from the session provider when it is also an AudioSink. setRegion checks the format, may
 * create a WebRtcAgc, then blocks until the thread has started; setSourceUri may then swap that
 * AGC for one cached per path. Sample positions fed to updatePosition are turned into rate-scaled
 * steps and reported to the event listener. Several overrides only set shared flags or fields
 * (volume, muted, paused, rate) and start nothing themselves. stop() detaches the stream and
 * signals its queue and the timer.
 */
package app.audio2

import android.content.Context
import android.media.AudioManager
import app.clock.LoadRequest
import app.log.AppLog
import app.messages.ServiceClient
import app.ui.AppServices
import audio.EventListener
import audio.MediaController
import audio.PlayerController
import com.seldezo.platform.audio.AudioPlaybackThread
import com.seldezo.platform.audio.WebRtcAgc

internal class AudioPlayer(
    val context: Context,
    var sessionProvider: AudioSessionProvider?,
): MediaController {
    var channels = 0
    var sampleRate = 0
    var bitsPerSample = 0
    @JvmField var stream: AudioPlaybackThread? = null
    var streamType = AudioManager.STREAM_MUSIC
    /**
     * setRegion holds this while starting the thread and waits on it; failed is read only after
     * that wait returns.
     */
    val lock = LoadRequest()
    var failed = false
    var eventsListener: EventListener? = null
    var eventsSource: Any? = null
    var volume = 100
    var muted = false
    var stateChanged = false
    @JvmField var paused = false
    var pauseRequested = false
    var rate = 1.0
    var offset = 0.0
    var lastPosition = 0.0
    var rateChanged = false
    var agcApplied = false
    var agc: WebRtcAgc? = null
    /**
     * Reset before each thread start, and signalled by start() and stop().
     */
    val timer = LoadRequest()
    var oldStream: PlaybackPositionTask? = null
    /**
     * Last sample count passed to updatePosition; getPosition converts it to milliseconds.
     */
    @JvmField var position = 0L
    var reportedPosition = 0L
    @JvmField var stoppedPosition = 0L
    // The sink that the playback thread reads samples from and notifies
    val callback: AudioSink?
        get() = sessionProvider as? AudioSink

    override fun setRegion(
        channels: Int,
        sampleRate: Int,
        bitsPerSample: Int,
        bufferSize: Int,
        agcDisabled: Boolean,
    ): Boolean {
        // Rate and offset bookkeeping is cleared before validation, so even a rejected call resets
        // it.
        agcApplied = false
        offset = 0.0
        lastPosition = 0.0
        rateChanged = false
        stoppedPosition = 0L
        // Kept for seekTo, which sets this stream's volume.
        streamType = (AppServices.audioManagerProvider.get() as PlayerController).getCount()
        val isMono = channels == 1
        val isStereo = channels == 2
        // Only 1 or 2 channels, 8 or 16 bits, and a positive rate and buffer size are accepted;
        // for example, 3 channels returns false.
        if (!isMono && !isStereo || bitsPerSample != 8 && bitsPerSample != 16 ||
            sampleRate < 1 || bufferSize < 1) {
            return false
        }
        // Cleared first so a previous session's AGC is never carried over; a new one is made only
        // when AGC is allowed and isBusy() is true.
        agc = null
        val messageEnvironment = AppServices.messageEnvironmentProvider.get() as ServiceClient
        if (!agcDisabled && messageEnvironment.isBusy()) {
            agc = WebRtcAgc(sampleRate)
        }
        // A still-active stream makes the call fail, after agc has already been replaced.
        stream?.let {
            if (it.active) {
                return false
            }
        }
        this.channels = channels
        this.sampleRate = sampleRate
        this.bitsPerSample = bitsPerSample
        val result = AudioPlaybackThread(this)
        stream = result
        timer.reset()
        failed = false
        // Wait until the playback thread reports that it has started
        synchronized(lock) {
            result.start()
            lock.waitFor(Long.MAX_VALUE)
        }
        // The thread can set failed during startup, which makes this call return false.
        return !failed
    }

    override fun setSourceUri(path: String?) {
        if (path == null) {
            return
        }
        // Nothing is cached unless setRegion created an AGC. A cached state is reused only at the
        // same sample rate; otherwise the current one overwrites the entry, e.g. a 16000 Hz entry
        // is replaced when playing at 48000 Hz.
        val state = agc ?: return
        val cache = AgcCache.agcStates[path]
        if (cache != null && cache.sampleRate == sampleRate) {
            AppLog.logInfo("(PLAYER) Reusing cached AGC state for $path")
            agc = cache
        } else {
            AppLog.logInfo("(PLAYER) Caching new AGC state for $path")
            AgcCache.agcStates[path] = state
        }
    }

    override fun getPosition(): Int {
        // Samples to milliseconds, e.g. 48000 samples at 16000 Hz gives 3000.
        return if (sampleRate > 0) (1000L * position / sampleRate).toInt() else 0
    }

    override fun setPosition(position: Int) {
        // The value is clamped to 0..100 and stored as volume, e.g. 150 becomes 100; stateChanged
        // is set only on a real change.
        val volume = if (position < 0) 0 else if (position > 100) 100 else position
        if (volume == this.volume) {
            return
        }
        this.volume = volume
        this.stateChanged = true
    }

    override fun setLoopingState(isLooped: Boolean) {
        if (isLooped == muted) {
            return
        }
        muted = isLooped
        stateChanged = true
    }

    // Reports the scaled playback position to the listener whenever it moves to another step of two units
    fun updatePosition(sampleRate: Int, value: Long) {
        if (position == value) {
            return
        }
        // Samples become twentieths of a second, e.g. 8000 at 16000 Hz gives 10.
        val samples = if (sampleRate < 1) 0L else 20L * value / sampleRate
        // The rate scales only the part since the last rate change; offset holds the scaled total
        // before it.
        val newPosition = ((samples - lastPosition) * rate + offset).toLong()
        position = value
        val reportedStep = reportedPosition / 2
        val newStep = newPosition / 2
        // Events fire only when the value crosses into a new pair, e.g. reported 5 (step 2) and
        // new 6 (step 3) sends 300.
        if (reportedStep != newStep) {
            reportedPosition = newPosition
            val source = eventsSource
            val listener = eventsListener
            listener?.onEvent((newStep * 100).toInt(), source)
        }
    }

    override fun setCallbackTarget(listener: EventListener?, source: Any?) {
        eventsSource = source
        eventsListener = listener
    }

    override fun isPrepared(): Boolean {
        return stream?.active ?: false
    }

    override fun start() {
        timer.signal()
    }

    /**
     * The field is cleared first, so isPrepared() is false from here on.
     */
    override fun stop() {
        val stream = stream
        this.stream = null
        stoppedPosition = position
        if (stream != null) {
            stream.queue.signal()
            timer.signal()
        }
        oldStream?.let {
            it.queue.signal()
            oldStream = null
        }
    }

    override fun pause() {
        // resume() clears only paused, so pauseRequested stays set.
        paused = true
        pauseRequested = true
    }

    override fun reset() {
        // The stream keeps running; only the listener and provider are dropped, so callback
        // becomes null.
        eventsListener = null
        eventsSource = null
        sessionProvider = null
    }

    override fun resume() {
        paused = false
    }

    override fun seekTo(position: Int) {
        val volume = if (position < 0) 0 else if (position > 100) 100 else position
        val audioManager = context.getSystemService(
            Context.AUDIO_SERVICE
        ) as AudioManager? ?: return
        val maxVolume = audioManager.getStreamMaxVolume(streamType)
        // Maps 0..100 onto the stream's range with integer division; with a maximum of 15, 50
        // gives 55*15/100 = 8, 0 gives 0 and 100 gives 15.
        val streamVolume = minOf(maxVolume, maxOf(0, (100 / maxVolume + volume - 1) * maxVolume / 100))
        AppLog.logInfo("(PLAYER) Set stream $streamType volume to $streamVolume")
        audioManager.setStreamVolume(streamType, streamVolume, 0)
    }

    override fun setSpeedRate(rate: Double) {
        // The rate is clamped to 1.0..2.0, so 0.5 becomes 1.0.
        var value = rate
        if (value > 2.0) {
            value = 2.0
        } else if (value < 1.0) {
            value = 1.0
        }
        val samples = if (sampleRate < 1) 0L else position * 20L / sampleRate
        val current = samples.toDouble()
        // The position is rebased so that it continues smoothly: at rate 1 with current 40, offset
        // and lastPosition become 40, and later at current 50 with rate 2 the position is
        // (50-40)*2+40 = 60.
        val newOffset = ((current - lastPosition) * this.rate + offset).toLong()
        this.rate = value
        this.offset = newOffset.toDouble()
        this.lastPosition = current
        if (isPrepared()) {
            rateChanged = true
        }
    }
}
