package com.google.firebase.heartbeatinfo

import android.media.AudioTrack
import androidx.annotation.RequiresApi

/**
 * AudioTrack builder settings that exist from Android 8 on; the tone and silence players call
 * them only there.
 */
@RequiresApi(26)
object c_2 {
    /** Asks for the low-latency output path, so that short tones start without delay. */
    @JvmStatic
    fun r(builder: AudioTrack.Builder): AudioTrack.Builder =
        builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
}
