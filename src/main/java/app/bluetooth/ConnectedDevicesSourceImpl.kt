/*
 * Exposes the repository's connected-device set as a flow of lists. On a call that finds a live
 * connection while pairingPending is false, it first registers the repository as that connection's
 * callback and seeds the set with the current device.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.flow.BlockFlow
import app.flow.Flow
import app.grpc.DeviceSets
import audio.PlayerController

class ConnectedDevicesSourceImpl(
    private val bluetoothRepository: BluetoothRepository
) : ConnectedDevicesSource {

    override fun invoke(): Flow<out List<out BluetoothDevice>> {
        // Once this call sets pairingPending, it is not reset here, so the callback is added only
        // once. With no connection the flag stays false and the next call tries again.
        if (!bluetoothRepository.pairingPending) {
            val controller = bluetoothRepository.audioManager.get() as PlayerController
            val connection = controller.getArtwork()
            if (connection != null) {
                bluetoothRepository.pairingPending = true
                connection.addCallback(bluetoothRepository)
                val device = connection.getDevice()
                // A connection without a device seeds an empty set.
                val devices = device?.let { DeviceSets.asSingletonSet(it) } ?: emptySet<BluetoothDevice>()
                bluetoothRepository.connectedDevices.value = devices
            }
        }
        // The connected set is handed on as a list, in the set's order.
        @Suppress("UNCHECKED_CAST")
        val listFlow = BlockFlow { collector ->
            bluetoothRepository.connectedDevicesFlow.collect { collector.emit(it.toList()) }
        } as Flow<List<BluetoothDevice>>
        return listFlow
    }
}
