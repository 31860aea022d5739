package app.bluetooth

/**
 * How a Bluetooth PTT button talks to the app.
 */
enum class BluetoothProtocol {
    SPP,
    AT
}
