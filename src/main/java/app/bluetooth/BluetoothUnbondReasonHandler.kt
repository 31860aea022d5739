/*
 * Treats an unbond as a failed bond. It reports the failure to the repository, which removes the
 * device from connectedDevices, and then sends the analytics reporter a device label and a reason
 * name.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.audio.analytics.BluetoothAnalyticsReporter
import cloudbridge.DeviceNames

internal class BluetoothUnbondReasonHandler(
    private val bluetoothRepository: BluetoothRepository,
    private val eventLogger: BluetoothAnalyticsReporter,
) : BluetoothUnbondListener {

    override fun invoke(device: BluetoothDevice?, reason: Int) {
        this.bluetoothRepository.onBondResult(device, false)

        // Uses "bluetoothDevice" for a null device or when describe returns null.
        val deviceName = if (device != null) {
            DeviceNames.describe(device) ?: "bluetoothDevice"
        } else {
            "bluetoothDevice"
        }

        // Codes 1 to 9 map to fixed names; any other code, such as 0 or 10, is reported as
        // user_initiated_cancellation.
        val reasonText = when (reason) {
            1 -> "unbond_reason_auth_failed"
            2 -> "unbond_reason_auth_rejected"
            3 -> "unbond_reason_auth_canceled"
            4 -> "unbond_reason_remote_device_down"
            5 -> "unbond_reason_discovery_in_progress"
            6 -> "unbond_reason_auth_timeout"
            7 -> "unbond_reason_repeated_attempts"
            8 -> "unbond_reason_remote_auth_canceled"
            9 -> "unbond_reason_removed"
            else -> "user_initiated_cancellation"
        }

        eventLogger.onPairingFailed(deviceName, reasonText)
    }
}
