package app.bluetooth

/**
 * Pairs through the repository; the bonding itself is done by [DeviceBonder].
 */
class PairBluetoothUseCaseImpl(
    repository: BluetoothRepository,
    onBondStarted: BluetoothBondRemover
) : BondInvoker by DeviceBonder(repository, onBondStarted)
