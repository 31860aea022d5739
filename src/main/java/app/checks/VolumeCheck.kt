package app.checks

import android.media.AudioManager

/** The check that the media volume is at least minVolume: the volume health monitor (VolumeMonitor). */
interface VolumeCheck : TransmissionCheck {
    val audioManager: AudioManager
    val minVolume: Int
}
