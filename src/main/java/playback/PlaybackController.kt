package playback

/** See audio.PlayerController. */
typealias PlaybackController = audio.PlayerController
