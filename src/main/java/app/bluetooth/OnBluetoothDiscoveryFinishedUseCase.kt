package app.bluetooth

/**
 * Runs when discovery ends.
 */
interface OnBluetoothDiscoveryFinishedUseCase : () -> Unit
