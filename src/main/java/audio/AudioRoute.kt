package audio

/**
 * The route that call audio takes.
 */
enum class AudioRoute {
    BLUETOOTH, EARPIECE, SPEAKER;

    companion object {
        @JvmField val Bluetooth = BLUETOOTH
        @JvmField val Earpiece = EARPIECE
        @JvmField val Speaker = SPEAKER
    }
}
