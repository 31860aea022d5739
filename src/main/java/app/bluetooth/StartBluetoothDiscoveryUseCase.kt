package app.bluetooth

/**
 * Starts Bluetooth discovery and suspends while it runs.
 */
interface StartBluetoothDiscoveryUseCase : suspend () -> Unit
