/*
 * Builds a flow from the repository's paired and connected device flows and maps each pair of
 * values to their set union, so a device in both sets appears once.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.flow.Flow
import app.flow.FlowOperator

class BondedDevicesSourceImpl(
    private val repository: BluetoothRepository
) : BondedDevicesSource {

    override fun invoke(): Flow<out Set<out BluetoothDevice>> =
        FlowOperator(
            repository.pairedDevicesFlow,
            repository.connectedDevicesFlow
        ) { paired: Set<BluetoothDevice>, connected: Set<BluetoothDevice> ->
            paired + connected
        }
}
