package bluetooth

/**
 * Runs voice handling while the service runs.
 */
interface VoiceManager {
    fun start()
    fun stop()
}
