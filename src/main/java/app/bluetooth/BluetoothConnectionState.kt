package app.bluetooth

/**
 * The bond state of a Bluetooth device.
 */
enum class BluetoothConnectionState {
    NONE,
    BONDING,
    BONDED
}
