package app.history.viewstate

/**
 * The state of a voice message's playback, which picks its play button icon.
 */
enum class PlaybackState {
    STOPPED,
    LOADING,
    PLAYING,
    PAUSED
}
