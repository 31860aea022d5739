/*
 * Plays silent 16-bit mono PCM through a static AudioTrack, either looping until stopped or once
 * for a set length. Both entry points read the configured silence length, pass it through
 * MiscUtils.clamp with bounds 0 and 500, and launch the suspend playSilence, which builds, fills
 * and starts the track. The track, the running job and the start time are shared fields. release
 * stops and frees the track, cancels the job and logs how long playback lasted.
 */
package audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build

import app.di.DelegateProvider
import app.dispatch2.ConfigStore
import app.clock.TimeSource
import app.ui.LogSink

import com.seldezo.ui.MiscUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

class SilencePlayer(private val config: ConfigStore, private val audioManager: DelegateProvider, private val ioScope: CoroutineScope, private val mainScope: CoroutineScope, private val logger: LogSink, private val time: TimeSource) : AudioPlayer2 {
    /**
     * The track now playing; it is null before the first build, after a failed build and after
     * release.
     */
    private var track: AudioTrack? = null
    private var job: Job? = null
    /**
     * Set at the start of each playSilence; release reads it to compute the logged duration.
     */
    private var startTime: Long? = null

    override fun playSilence() {
        var sdk = (config.silenceDurationMs().value as Number).toInt()
        sdk = MiscUtils.clamp(sdk, 0, 500)
        // The looping variant runs on mainScope. Its coroutine ends once the track is started, and
        // the sound keeps looping until release stops the track.
        job = mainScope.launch { playSilence(sdk, true) }
    }

    override fun play(onComplete: () -> Unit) {
        var sdk = (config.silenceDurationMs().value as Number).toInt()
        sdk = MiscUtils.clamp(sdk, 0, 500)
        val job = ioScope.launch { playSilence(sdk, false) }
        // invokeOnCompletion fires when the coroutine ends normally, fails or is cancelled, so
        // onComplete also runs when release cancels the job early.
        job.invokeOnCompletion { onComplete() }
        this.job = job
    }

    internal suspend fun playSilence(durationMs: Int, isOutputLoop: Boolean) {
        val clock = time
        val beginTime = clock.currentTimeMillis()
        this.startTime = beginTime
        // Byte count for 16-bit mono at 44100 Hz, two bytes per sample: 500 ms gives 0.5 × 44100 ×
        // 2 = 44100 bytes, and the buffer below holds half that, 22050 shorts.
        val sampleCount = (durationMs / 1000.0f * 44100 * 2).roundToInt()
        var track: AudioTrack?
        track = try {
            val audioFormat = AudioFormat.Builder().apply {
                setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                setSampleRate(44100)
                setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
            }.build()
            // The delegate from the provider is cast to Cancelable, and its stream type becomes
            // the legacy stream type of the track's attributes.
            val av = (audioManager.get() as Cancelable).streamType()
            val audioAttributes = AudioAttributes.Builder().setLegacyStreamType(av).build()
            AudioTrack.Builder().apply {
                setAudioFormat(audioFormat)
                setAudioAttributes(audioAttributes)
                setBufferSizeInBytes(sampleCount)
                setTransferMode(AudioTrack.MODE_STATIC)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                }
            }.build().apply {
                // A newly built static track waits in STATE_NO_STATIC_DATA until data is written.
                // Any other state means it can't take the buffer, so it is freed and the throw
                // sends control to the catch.
                if (state != AudioTrack.STATE_NO_STATIC_DATA) {
                    MiscUtils.release(this)
                    throw RuntimeException("audio track is in a bad state")
                }
            }
        } catch (t: Throwable) {
            val logger = logger
            // Any failure while building is logged and turns into a null track, so nothing plays
            // and no exception leaves this method.
            logger.info("(AUDIO) Failed to create AudioTrack: ${t.message}")
            null
        }
        this.track = track
        if (track != null) {
            // Fill the buffer with silent samples
            val freezeBuffer = ShortArray(sampleCount / 2)
            for (i in 0 until freezeBuffer.size) {
                freezeBuffer[i] = 0
            }
            if (isOutputLoop) {
                // A loop count of -1 repeats the region from frame 0 to the last sample with no
                // end, until release stops the track.
                this.track?.setLoopPoints(0, freezeBuffer.size - 1, -1)
            }
            this.track?.write(freezeBuffer, 0, freezeBuffer.size)
            this.track?.play()
            if (!isOutputLoop) {
                // The one-shot variant waits out the silence length, then frees the track itself.
                delay(durationMs.toLong())
                release()
            }
        }
    }

    override fun release() {
        val clock = time
        val time = clock.currentTimeMillis()
        // If playback never started, 0 is used, so the logged duration is the raw clock value.
        val startTime = startTime ?: 0L
        val logger = logger
        logger.info("(AUDIO) Silence player stopped after playing for ${time - startTime} ms")
        track?.stop()
        track?.release()
        track = null
        // Cancelling the job from play also triggers its onComplete callback.
        job?.cancel(null)
        job = null
    }

}
