package com.seldezo.ui

import android.media.AudioTrack

object MiscUtils {
    /**
     * Keeps value within min..max; for example 700 with 0 and 500 gives 500.
     */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int {
        return if (value < min) min else if (value > max) max else value
    }

    /**
     * Stops the track if it plays and frees it; a track that fails to stop is still released.
     */
    @JvmStatic
    fun release(track: AudioTrack?) {
        if (track == null) {
            return
        }
        try {
            if (track.playState != AudioTrack.PLAYSTATE_STOPPED) {
                track.stop()
            }
        } catch (e: IllegalStateException) {
        }
        track.release()
    }
}
