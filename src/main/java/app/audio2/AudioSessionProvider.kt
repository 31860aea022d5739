package app.audio2

/**
 * Gives the audio session that a player plays in.
 */
interface AudioSessionProvider
