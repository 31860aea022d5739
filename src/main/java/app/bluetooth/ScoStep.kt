package app.bluetooth

/**
 * The ways of starting SCO audio, in the order that a ranking tries them.
 */
enum class ScoStep {
    SetCommunicationDevice,
    StartBluetoothSco,
    StartVoiceRecognition;

    /**
     * The name that the audio log shows.
     */
    fun modeName(): String = when (this) {
        SetCommunicationDevice -> "setCommunicationDevice"
        StartBluetoothSco -> "startBluetoothSco"
        StartVoiceRecognition -> "startVoiceRecognition"
    }
}
