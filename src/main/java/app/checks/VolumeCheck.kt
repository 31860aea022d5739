package app.checks

import android.media.AudioManager

/** The check that the media volume is at least minVolume. */
class VolumeCheck(@JvmField val audioManager: AudioManager, @JvmField val minVolume: Int) : CheckResult()
