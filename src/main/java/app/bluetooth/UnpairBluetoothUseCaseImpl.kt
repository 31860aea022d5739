package app.bluetooth

/**
 * Unpairing is done by [BluetoothBondRemover].
 */
typealias UnpairBluetoothUseCaseImpl = BluetoothBondRemover
