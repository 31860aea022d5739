package audio

/**
 * A player that plays one media item at a time and reports to a single listener.
 */
interface AudioController {
    fun stop()
    fun setListener(listener: PlayerListener?)
}
