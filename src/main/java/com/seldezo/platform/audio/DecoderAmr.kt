package com.seldezo.platform.audio

import android.content.Context

import audio.LevelMeter
import app.audio2.AudioStreamBase
import log.AppLog
import app.ui.AppServices
import app.ui.PlaybackBridge

import com.seldezo.ui.DeferredAction

open class DecoderAmr(context: android.content.Context) : AudioStreamBase(context) {
    private var dtxEnabled = false

    /** The native decoder, or 0 while none is running. */
    private var handle = 0

    /** Frames per packet, as set by setPriority. */
    private var frames = 0

    /** Set when readSamples2 has already sent onStop after a decoding error. */
    private var decodeFailed = false

    /**
     * Asks the listener for a buffer while active, and a null buffer ends reading at once.
     * handle holds the native decoder that nativeStart gave. If decoding throws, onStop is sent
     * and null returned.
     */
    final override fun readSamples2(): ShortArray? {
        var buffer: ByteArray? = null
        while (active && buffer == null) {
            buffer = listener?.onReadBuffer(this, userContext)
            if (buffer == null) {
                return null
            }
        }
        synchronized(this) {
            if (!active) {
                return null
            }
            try {
                val samples = nativeDecode(handle, buffer, level)
                val meter = levelMeter
                if (meter != null) {
                    meter.addSamples(samples)
                }
                return samples
            } catch (e: Throwable) {
                // Decoding failed; the listener is notified below
            }
        }
        decodeFailed = true
        listener?.onStop(this, userContext)
        return null
    }

    private external fun nativeDecode(handle: Int, buffer: ByteArray?, level: Int): ShortArray

    private external fun nativeGetSampleRate(handle: Int): Int

    private external fun nativeStart(handle: Int): Int

    private external fun nativeStop(handle: Int)

    final override fun getName(): String {
        return "amr"
    }

    final override fun readBuffer(): ByteArray? {
        // frames holds the frame count set by setPriority. One filler byte is written per frame, so
        // 3 frames give a 3-byte buffer. Zero or less gives null.
        val size = frames
        if (size <= 0) {
            return null
        }
        val result = ByteArray(size)
        var i = 0
        while (i < frames) {
            System.arraycopy(filler, 0, result, i, 1)
            i++
        }
        return result
    }

    final override fun writeBuffer(buffer: ByteArray?, level: Int, withMeter: Boolean) {
        this.level = level
        // Only the first call while inactive does work: it marks the stream active and posts a
        // DeferredAction with level and withMeter. A call while already active only sends onStop.
        synchronized(this) {
            if (!active) {
                active = true
                (AppServices.powerManagerProvider.get() as PlaybackBridge).postNamed(DeferredAction(this, level, withMeter), "amr decoder")
                return
            }
        }
        listener?.onStop(this, userContext)
    }

    final override fun stop() {
        // Active is cleared before the lock is taken, so the read loop sees it and stops. The
        // handle is reset to 0 whether or not nativeStop throws.
        active = false
        synchronized(this) {
            try {
                nativeStop(handle)
            } catch (e: Throwable) {
                AppLog.logError("Failed to stop decoder (amr)", e)
            }
            handle = 0
        }
        player?.stop()
    }

    final override fun writeBufferAsync(buffer: ByteArray?, level: Int, withMeter: Boolean, context: Any?) {
        this.level = level
        // Only a call while inactive does work. It starts a native decoder with level, then
        // decodes until readSamples2 returns null. Afterwards onStop is sent once, whether
        // decoding worked or failed.
        synchronized(this) {
            if (!active) {
                active = true
                userContext = context
                decodeFailed = false
                try {
                    handle = nativeStart(level)
                    if (handle > 0) {
                        sampleRate = nativeGetSampleRate(handle)
                        levelMeter = if (withMeter) LevelMeter(sampleRate) else null
                        // Decode everything that is available right away
                        do {
                            var more = readSamples2() != null
                        } while (more)
                    } else {
                        AppLog.logDebug("Failed to start decoder (amr)")
                    }
                } catch (e: Throwable) {
                    AppLog.logError("Failed to start decoder (amr)", e)
                }
                if (!decodeFailed) {
                    listener?.onStop(this, userContext)
                }
            }
        }
    }

    final override fun setMuted(mutedState: Boolean) {
        this.dtxEnabled = mutedState
    }

    final override fun setPriority(priority: Int) {
        // The value is stored as a frame count of priority / 20. For example, 60 gives 3, and
        // integer division makes 59 give 2.
        frames = priority / 20
    }

    companion object {
        // Filler byte written once per frame
        private val filler = byteArrayOf(124.toByte())

        @JvmStatic
        fun deliverResult(self: DecoderAmr, priority: Int, withMeter: Boolean) {
            // stage tells the error log whether the throw came before or after a valid handle was
            // obtained.
            var stage = 1
            try {
                val handle = self.nativeStart(priority)
                self.handle = handle
                if (handle > 0) {
                    stage = 2
                    val sampleRate = self.nativeGetSampleRate(handle)
                    self.sampleRate = sampleRate
                    self.levelMeter = if (withMeter) LevelMeter(sampleRate) else null
                    // The player opens mono, 16-bit, at the decoder's rate with a size of frames ×
                    // 20. For example, 3 frames give 60. dtxEnabled comes from setMute.
                    if (self.player?.setRegion(1, sampleRate, 16, self.frames * 20, self.dtxEnabled) == true) {
                        self.listener?.onStart(self, self.userContext)
                        return
                    }
                    val sb = StringBuilder()
                    sb.append("Failed to start player (")
                    sb.append(self.getName())
                    sb.append(", ")
                    sb.append(sampleRate)
                    sb.append(" Hz; ")
                    sb.append(self.frames)
                    sb.append(" frames/packet); packet size 20 ms")
                    AppLog.logDebug(sb.toString())
                } else {
                    val sb2 = StringBuilder()
                    sb2.append("Failed to start decoder (")
                    sb2.append(self.getName())
                    sb2.append(")")
                    AppLog.logDebug(sb2.toString())
                }
            } catch (e: Throwable) {
                val sb3 = StringBuilder()
                sb3.append("Failed to start decoder (")
                sb3.append(self.getName())
                sb3.append(", stage ")
                sb3.append(stage)
                sb3.append(")")
                AppLog.logError(sb3.toString(), e)
            }
            // Every failure path falls through to onStop. Only a successful player start returns
            // early.
            self.listener?.onStop(self, self.userContext)
        }
    }
}
