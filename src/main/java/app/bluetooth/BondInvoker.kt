package app.bluetooth

/**
 * Pairs the device with the given address.
 */
interface BondInvoker {
    suspend fun invoke(address: String)
}

typealias PairBluetoothUseCase = BondInvoker
