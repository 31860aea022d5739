/*
 * Applies native automatic gain control to 16-bit audio and creates the native instance lazily,
 * with target 2, on the first process call. Input is appended to a pending buffer. The native call
 * returns the samples it processed, and the unprocessed tail is kept for the next call. flush
 * drains that tail, padding it with zeros to a full frame, then destroys the instance.
 */
package com.seldezo.platform.audio

import app.clock.IntentUtils

class WebRtcAgc(val sampleRate: Int) {
    private var handle: Long = 0
    private val level: IntArray = IntArray(1)
    private var pending: ShortArray = ShortArray(0)

    private external fun applyGain(handle: Long, sampleRate: Int, buffer: ShortArray, level: IntArray): ShortArray?

    private external fun destroyAgc(handle: Long)

    private external fun newAgc(sampleRate: Int, targetDB: Int): Long

    fun flush(): ShortArray {
        if (this.handle == 0L) {
            return ShortArray(0)
        }
        var result = ShortArray(0)
        while (this.pending.size != 0) {
            // Frames are 80 samples at 8000 Hz and 160 otherwise; for example, 50 pending samples
            // at 16000 Hz get 110 zeros appended.
            var size = if (this.sampleRate == 8000) 80 else 160
            if (size > this.pending.size) {
                this.pending = this.pending + ShortArray(size - this.pending.size)
            }
            val processed = applyGain(this.handle, this.sampleRate, this.pending, this.level)
            // A null or empty result stops draining, so the loop cannot repeat without progress.
            if (processed == null || processed.size == 0) {
                break
            }
            result = result + processed
            var fragment: ShortArray? = IntentUtils.slice(processed.size, this.pending, this.pending.size - processed.size)
            if (fragment == null) {
                fragment = ShortArray(0)
            }
            this.pending = fragment
        }
        val currentHandle = this.handle
        if (currentHandle != 0L) {
            destroyAgc(currentHandle)
            this.handle = 0
        }
        return result
    }

    fun process(buffer: ShortArray): ShortArray {
        val currentHandle = this.handle
        var audio = buffer
        var result = audio
        if (currentHandle == 0L) {
            // If creation fails, handle stays 0 and the buffer is returned unprocessed; creation
            // is tried again on the next call.
            this.handle = newAgc(this.sampleRate, Math.abs(2))
        }
        if (this.handle == 0L) {
            return result
        }
        if (audio.size == 0) {
            return audio
        }
        this.pending = this.pending + audio
        val processed = applyGain(this.handle, this.sampleRate, this.pending, this.level)
        result = if (processed != null) {
            var remainder: ShortArray? = IntentUtils.slice(processed.size, this.pending, this.pending.size - processed.size)
            if (remainder == null) {
                remainder = ShortArray(0)
            }
            this.pending = remainder
            processed
        } else {
            ShortArray(0)
        }
        return result
    }
}
