package app.speech

/** The text-to-speech engine's state (see app.playback.PlaybackState). */
typealias PlaybackState = app.playback.PlaybackState
