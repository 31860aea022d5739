package app.meltatia

/**
 * How a Bluetooth headset is served: its buttons are handled by the headset maker's SDK, or it is
 * a device that the SDK can work with once it is connected.
 */
enum class DeviceMode {
    HandledBySdk,
    CompatibleWithSdk
}
