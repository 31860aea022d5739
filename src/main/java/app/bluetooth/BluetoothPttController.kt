package app.bluetooth

/**
 * Controls the PTT of a Bluetooth headset.
 */
interface BluetoothPttController
