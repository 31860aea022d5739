package app.account2

import app.bluetooth.BluetoothManager2
import app.bluetooth.ConnectionListener

class ServiceStateMonitor(private val deviceAddress: String?, private val manager: BluetoothManager2?) : ConnectionManager(), ConnectionListener {
    override fun markConnected() {
        super.markConnected()
        manager?.addConnectionListener(this)
    }
    override fun isConnected(): Boolean {
        val address = deviceAddress
        // A null address or null manager reports disconnected; otherwise this is connected while
        // the manager reports the address as connected.
        return address != null && manager?.isConnected(address) == true
    }
    override fun onConnectionRequested() {
        connected = false
        manager?.removeConnectionListener(this)
    }
    override fun onConnectResult(address: String?, name: String?, enabled: Boolean) {
        // A null deviceAddress matches results reported with a null address.
        if (address == deviceAddress) {
            connectedState.value = enabled
        }
    }
    override fun onStateChange(oldState: Int, newState: Int) {}
}
