package app.bluetooth

/**
 * The SCO controller of the Bluetooth audio route.
 */
typealias BluetoothAudioController = app.core.BluetoothAudioController
