package bluetooth

/**
 * Logs what is known of the Bluetooth devices.
 */
fun interface BluetoothInfoLoggingUseCase {
    operator fun invoke()
}
