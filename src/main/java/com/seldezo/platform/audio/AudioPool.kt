package com.seldezo.platform.audio

import java.util.ArrayDeque

/**
 * The audio buffers kept for reuse between recordings and playbacks. The app trims the pool when
 * the system asks for memory and empties it when the audio is reset.
 */
object AudioPool {
    /** How many buffers a trim keeps. */
    private const val TRIMMED_SIZE = 2

    private val buffers = ArrayDeque<ShortArray>()

    /** Keeps at most [TRIMMED_SIZE] buffers and lets the rest go. */
    @JvmStatic
    fun trim() {
        synchronized(buffers) {
            while (buffers.size > TRIMMED_SIZE) {
                buffers.pollLast()
            }
        }
    }

    /** Lets every kept buffer go. */
    @JvmStatic
    fun reset() {
        synchronized(buffers) {
            buffers.clear()
        }
    }
}
