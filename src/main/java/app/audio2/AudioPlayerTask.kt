package app.audio2

/**
 * The stream that a player is playing.
 */
interface AudioPlayerTask
