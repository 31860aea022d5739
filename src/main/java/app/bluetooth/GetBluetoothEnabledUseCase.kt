package app.bluetooth

/**
 * Whether Bluetooth is on.
 */
interface GetBluetoothEnabledUseCase : () -> Boolean
