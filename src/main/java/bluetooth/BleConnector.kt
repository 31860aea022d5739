package bluetooth

import android.bluetooth.BluetoothDevice
import app.bluetooth.BluetoothRepository
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Connects a BLE push-to-talk device by its name: the pairing that [repository] starts bonds the
 * device of that name once discovery finds it (see BluetoothDeviceFoundHandler). The scan that
 * looks for devices runs through the BLE services' scanner.
 */
class BleConnector(
    @JvmField val servicesProvider: Provider<Services>,
    private val repository: BluetoothRepository
) {
    /** Whether a BLE scan is running. */
    val isScanning = MutableStateFlow(false)

    /** The device that a scan found and that waits to be connected, if any. */
    @JvmField var pendingDevice: BluetoothDevice? = null

    fun connect(name: String?) {
        repository.beginPairing(name)
    }

    /** The BLE services of the app. */
    interface Services {
        /** The scanner of BLE devices; null while Bluetooth LE is not available. */
        fun getBleScanner(): Scanner?
    }

    interface Scanner {
        fun stop()
    }
}
