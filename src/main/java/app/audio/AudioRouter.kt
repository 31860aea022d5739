package app.audio

/**
 * Routes audio tasks to the audio thread or a worker; the Bluetooth audio router is one.
 */
interface AudioRouter
