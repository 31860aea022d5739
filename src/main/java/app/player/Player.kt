package app.player

/** The player whose changes PlayerListener is told of. */
typealias Player = audio.PlayerController
