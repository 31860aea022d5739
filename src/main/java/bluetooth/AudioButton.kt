package bluetooth

/**
 * The kind of accessory whose push-to-talk button changed state: the phone's own or a
 * Bluetooth one.
 */
enum class AudioButton {
    Phone,
    Bluetooth
}
