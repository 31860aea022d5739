package app.ads.player

/**
 * The player that ad sessions follow is the playback player.
 */
typealias Player = app.playback.Player
