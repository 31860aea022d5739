package app.bluetooth

/**
 * The handling of the Zebra TC22's faulty Bluetooth connection.
 */
typealias ZebraFaultyBluetoothConnectionUseCase = ZebraDisconnectHandler

typealias ZebraFaultyBluetoothConnectionUseCaseImpl = ZebraTc22Handler
