package app.media

/**
 * Told when an audio stream's volume changed; the receiver reads the new volume itself.
 */
class VolumeEvent
