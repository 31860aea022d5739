package bluetooth

/**
 * The Bluetooth profile that a push-to-talk device is connected over.
 */
enum class DelegateDeviceType : ModeCallback {
    LE,
    SPP
}
