package app.audio

/**
 * Hears of the Bluetooth devices that audio is routed to.
 */
typealias PlayerListener = audio.BluetoothDeviceListener
