package app.bluetooth

/**
 * Runs when pairing with a device failed.
 */
interface OnBluetoothPairingFailedUseCase : () -> Unit
