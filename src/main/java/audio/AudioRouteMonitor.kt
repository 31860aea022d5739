package audio

/**
 * Follows the audio route that the current session uses.
 */
interface AudioRouteMonitor {
    fun getSession(): AudioRoute?
}
