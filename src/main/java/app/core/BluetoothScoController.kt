package app.core

/**
 * The Bluetooth SCO audio controller (see BluetoothAudioController), under the name that the audio
 * router and the action runnables use.
 */
typealias BluetoothScoController = BluetoothAudioController
