package app.bluetooth

/**
 * Removes the bond of the device with the given address.
 */
typealias UnpairBluetoothUseCase = BondRemover
