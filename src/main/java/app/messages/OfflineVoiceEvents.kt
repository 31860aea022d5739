package app.messages

/**
 * Told whether a voice message may go out while offline.
 */
interface OfflineVoiceEvents {
    fun onResult(allowed: Boolean, offline: Boolean)
}
