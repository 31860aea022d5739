/*
 * Keeps a headset's connected value in the connectedState it inherits from ConnectionManager,
 * driven by BluetoothStateListener callbacks from a BluetoothLeConnection. markConnected registers
 * those callbacks and, when other monitors' flows are given, starts a collector that merges them
 * in. onConnectionRequested undoes both steps. The bond and connection callbacks honour an address
 * filter, where a null address accepts every device, and a blacklist.
 */
package app.account2

import android.bluetooth.BluetoothDevice
import app.bluetooth.BluetoothLeConnection
import app.bluetooth.BluetoothStateListener
import app.bluetooth.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HeadsetProfileMonitor(private val connection: BluetoothLeConnection?, private val address: String? = null, private val addressBlackList: List<String> = emptyList()) : ConnectionManager(), BluetoothStateListener {
    /** The connection flows of the other monitors that this one stands for; empty for a plain headset monitor. */
    private var flows: List<Flow<*>> = emptyList()
    /**
     * Holds the collector's scope from markConnected until onConnectionRequested cancels it and
     * sets it to null; it stays null when flows is empty.
     */
    private var flowsScope: CoroutineScope? = null

    /**
     * A headset monitor that also stands for other monitors: while it is observed it reports
     * connected when its own connection or any of theirs ([flows], each of Booleans) is.
     */
    constructor(connection: BluetoothLeConnection?, flows: List<Flow<*>>) : this(connection) {
        // The primary defaults leave address null and the blacklist empty, so this monitor reacts
        // to events of every device.
        this.flows = flows
    }

    override fun markConnected() {
        super.markConnected()
        connection?.addCallback(this)
        if (flows.isNotEmpty()) {
            val scope = CoroutineScope(Dispatchers.Default)
            flowsScope = scope
            scope.launch {
                // Only a true value counts, so null, false or any other value reads as false.
                // combine emits only once every flow has emitted. For example, emissions of true
                // and false give true; false and false fall back to isConnected().
                combine(flows.map { flow -> flow.map { it == true } }) { states -> states.any { it } }
                    .collect { othersConnected -> connectedState.value = othersConnected || isConnected() }
            }
        }
    }
    override fun onBondStateChanged(device: BluetoothDevice?, state: ConnectionState, oldState: ConnectionState) {
        val deviceAddress = device?.address
        // A null event address passes the blacklist test. A state other than CONNECTED sets false.
        if ((this.address == null || this.address == deviceAddress) && (deviceAddress == null || !addressBlackList.contains(deviceAddress))) {
            when (state) {
                ConnectionState.CONNECTED -> connectedState.value = true
                else -> connectedState.value = false
            }
        }
    }
    override fun onBondResult(device: BluetoothDevice?, enabled: Boolean) {}
    override fun onDeviceRemoved(device: BluetoothDevice?) {}
    override fun onHeadsetAvailable(device: BluetoothDevice?, enabled: Boolean) {
        val deviceAddress = device?.address
        // Only the address filter applies here; the blacklist is not consulted.
        if (this.address == null || this.address == deviceAddress) {
            connectedState.value = enabled
        }
    }
    override fun isConnected(): Boolean {
        // With a null connection the run block is skipped and null == true gives false. Otherwise
        // isBonded must hold, and then either address is null or writeCharacteristic(address) must
        // return true.
        return connection?.run { isBonded && (address == null || writeCharacteristic(address)) } == true
    }
    override fun onConnectionRequested() {
        connected = false
        connection?.removeCallback(this)
        // Cancelling the scope stops the collector, so the merged flows write no more to
        // connectedState.
        flowsScope?.cancel()
        flowsScope = null
    }
    override fun onHeadsetConnectionChanged(device: BluetoothDevice?, enabled: Boolean) {
        val deviceAddress = device?.address
        if ((this.address == null || this.address == deviceAddress) && (deviceAddress == null || !addressBlackList.contains(deviceAddress))) {
            connectedState.value = enabled
        }
    }
}
