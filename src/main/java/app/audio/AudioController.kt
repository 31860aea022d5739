package app.audio

/**
 * The audio side of a dispatch call.
 */
interface AudioController
