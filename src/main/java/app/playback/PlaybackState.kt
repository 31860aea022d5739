package app.playback

/**
 * Where the playback of a message stands.
 */
enum class PlaybackState {
    Uninitialized,
    Initializing,
    Starting,
    Idle,
    Playing,
    Paused,
    Error
}
