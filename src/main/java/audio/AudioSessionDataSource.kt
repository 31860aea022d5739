package audio

/**
 * Tells whether the audio session is shuffling its output between devices, in which case
 * button events from unknown devices are ignored.
 */
interface AudioSessionDataSource {
    val isShuffled: Boolean
}
