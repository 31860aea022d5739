package com.seldezo.platform.audio

import android.content.Context
import androidx.work.impl.a_2
import app.audio2.AudioStreamBase
import app.ui.AppServices
import app.ui.PlaybackBridge
import audio.LevelMeter
import log.AppLog

/**
 * Plays an Opus stream. The first buffer is the stream's header, which starts the native decoder
 * on the power manager's thread; the listener then hands over one packet at a time.
 */
open class DecoderOpus(context: Context) : AudioStreamBase(context) {
    private var dtxEnabled = false

    /** The native decoder, or 0 while none is running. */
    private var handle = 0

    /** Packet length in ms, as set by setPriority. */
    private var packetMs = 0

    /** Set when readSamples2 has already sent onStop after a decoding failure. */
    private var decodeFailed = false

    /**
     * Asks the listener for a packet while active, and a null packet ends reading at once. If
     * decoding throws, onStop is sent and null returned.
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
                levelMeter?.addSamples(samples)
                return samples
            } catch (e: Throwable) {
                // Decoding failed; the listener is notified below
                decodeFailed = true
            }
        }
        listener?.onStop(this, userContext)
        return null
    }

    private external fun nativeDecode(handle: Int, buffer: ByteArray?, level: Int): ShortArray

    private external fun nativeGetSampleRate(handle: Int): Int

    private external fun nativeStart(header: ByteArray?): Int

    private external fun nativeStop(handle: Int)

    final override fun getName(): String {
        return "opus"
    }

    /**
     * The packet that stands for a lost or empty chunk: one silent 20 ms Opus frame. Null until
     * setPriority has set a packet length.
     */
    final override fun readBuffer(): ByteArray? {
        if (packetMs <= 0) {
            return null
        }
        return silence.copyOf()
    }

    /**
     * Only the first call while inactive does work: it marks the stream active and posts the
     * start of the decoder with the header in [buffer]. A call while already active only sends
     * onStop.
     */
    final override fun writeBuffer(buffer: ByteArray?, level: Int, withMeter: Boolean) {
        this.level = level
        synchronized(this) {
            if (!active) {
                active = true
                (AppServices.powerManagerProvider.get() as PlaybackBridge).postNamed(a_2(this, buffer, withMeter, 2), "opus decoder")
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
                if (handle > 0) {
                    nativeStop(handle)
                }
            } catch (e: Throwable) {
                AppLog.logError("Failed to stop decoder (opus)", e)
            }
            handle = 0
        }
        player?.stop()
    }

    /**
     * Only a call while inactive does work. It starts a native decoder with the header in
     * [buffer], then decodes until readSamples2 returns null. Afterwards onStop is sent once,
     * whether decoding worked or failed.
     */
    final override fun writeBufferAsync(buffer: ByteArray?, level: Int, withMeter: Boolean, context: Any?) {
        this.level = level
        synchronized(this) {
            if (!active) {
                active = true
                userContext = context
                decodeFailed = false
                try {
                    handle = nativeStart(buffer)
                    if (handle > 0) {
                        sampleRate = nativeGetSampleRate(handle)
                        levelMeter = if (withMeter) LevelMeter(sampleRate) else null
                        // Decode everything that is available right away
                        while (readSamples2() != null) {
                        }
                    } else {
                        AppLog.logDebug("Failed to start decoder (opus)")
                    }
                } catch (e: Throwable) {
                    AppLog.logError("Failed to start decoder (opus)", e)
                }
                if (!decodeFailed) {
                    listener?.onStop(this, userContext)
                }
            }
        }
    }

    final override fun setMuted(muted: Boolean) {
        this.dtxEnabled = muted
    }

    final override fun setPriority(priority: Int) {
        packetMs = priority
    }

    companion object {
        // TOC byte of a 20 ms fullband CELT mono frame, followed by the payload that decodes to
        // silence.
        private val silence = byteArrayOf(0xF8.toByte(), 0xFF.toByte(), 0xFE.toByte())

        /**
         * Starts the native decoder of [self] with the stream [header], then the player at the
         * decoder's rate. Both running is reported as onStop, which the players' listeners take as
         * the decoder being ready (HistoryPlayer, IncomingMessage); a failure as notifyReady, the
         * end of the stream.
         */
        @JvmStatic
        fun decodePacket(self: DecoderOpus?, header: ByteArray?, withMeter: Boolean) {
            if (self == null) {
                return
            }
            // stage tells the error log whether the throw came before or after a valid handle was
            // obtained.
            var stage = 1
            try {
                val handle = synchronized(self) {
                    // A stop while the start was queued leaves nothing to start.
                    if (!self.active) {
                        return
                    }
                    self.nativeStart(header).also { self.handle = it }
                }
                if (handle > 0) {
                    stage = 2
                    val sampleRate = self.nativeGetSampleRate(handle)
                    self.sampleRate = sampleRate
                    self.levelMeter = if (withMeter) LevelMeter(sampleRate) else null
                    // The player opens mono, 16-bit, at the decoder's rate with the packet length
                    // as its buffer size (20 ms when none was set). dtxEnabled comes from setMuted.
                    val packetMs = if (self.packetMs > 0) self.packetMs else 20
                    val player = self.player
                    if (player != null && player.setRegion(1, sampleRate, 16, packetMs, self.dtxEnabled)) {
                        self.listener?.onStop(self, self.userContext)
                        return
                    }
                    AppLog.logDebug("Failed to start player (${self.getName()}, $sampleRate Hz); packet size $packetMs ms")
                } else {
                    AppLog.logDebug("Failed to start decoder (${self.getName()})")
                }
            } catch (e: Throwable) {
                AppLog.logError("Failed to start decoder (${self.getName()}, stage $stage)", e)
            }
            // Every failure path falls through to the end of the stream. Only a successful player
            // start returns early.
            self.notifyReady()
        }
    }
}
