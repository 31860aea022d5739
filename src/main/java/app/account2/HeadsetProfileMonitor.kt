package app.account2

import android.bluetooth.BluetoothDevice
import app.bluetooth.BluetoothLeConnection
import app.bluetooth.BluetoothStateListener
import app.bluetooth.ConnectionState

/**
 * Tracks headset state through BluetoothLeConnection. A null address follows any device, and
 * blacklisted addresses are ignored by the bond and connection events.
 */
class HeadsetProfileMonitor(private val connection: BluetoothLeConnection?, private val address: String? = null, private val addressBlackList: List<String> = emptyList()) : ConnectionManager(), BluetoothStateListener {
    override fun markConnected() {
        super.markConnected()
        connection?.addCallback(this)
    }
    override fun onBondStateChanged(device: BluetoothDevice?, state: ConnectionState, oldState: ConnectionState) {
        val deviceAddress = device?.address
        // An event with a null device passes the blacklist check and still updates the state.
        if ((this.address == null || this.address == deviceAddress) && (deviceAddress == null || !addressBlackList.contains(deviceAddress))) {
            when (state) {
                ConnectionState.CONNECTED -> connectedState.value = true
                else -> connectedState.value = false
            }
        }
    }
    override fun onBondResult(device: BluetoothDevice?, enabled: Boolean) {}
    override fun onDeviceRemoved(device: BluetoothDevice?) {}
    /**
     * Unlike bond and connection events, availability updates skip the blacklist check.
     */
    override fun onHeadsetAvailable(device: BluetoothDevice?, enabled: Boolean) {
        val deviceAddress = device?.address
        if (this.address == null || this.address == deviceAddress) {
            connectedState.value = enabled
        }
    }
    override fun isConnected(): Boolean {
        // With no address, being bonded is enough. A null connection always reports disconnected.
        return connection?.run { isBonded && (address == null || writeCharacteristic(address)) } == true
    }
    override fun onConnectionRequested() {
        connected = false
        connection?.removeCallback(this)
    }
    override fun onHeadsetConnectionChanged(device: BluetoothDevice?, enabled: Boolean) {
        val deviceAddress = device?.address
        if ((this.address == null || this.address == deviceAddress) && (deviceAddress == null || !addressBlackList.contains(deviceAddress))) {
            connectedState.value = enabled
        }
    }
}
