package audio

/**
 * Per-contact playback volumes, in dB relative to the default.
 */
interface ContactVolumes {
    fun setVolume(name: String, value: Int)
}
