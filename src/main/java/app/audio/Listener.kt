package app.audio

/**
 * Hears of audio setting changes.
 */
interface Listener
