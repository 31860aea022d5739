/*
 * Reports whether one address is paired on a BluetoothHost. markConnected joins the host's scan
 * listeners and seeds connectedState from isPaired, onDeviceFound updates it for a matching
 * address, and onConnectionRequested leaves the listeners.
 */
package app.account2

import app.bluetooth.BluetoothHost
import app.bluetooth.DeviceScanListener

class ProfileStateMonitor(private val address: String?, private val host: BluetoothHost) : ConnectionManager(), DeviceScanListener {
    override fun markConnected() {
        super.markConnected()
        host.addListener(this)
        connectedState.value = isConnected()
    }
    override fun isConnected(): Boolean {
        return host.isPaired(address)
    }
    override fun onDeviceChanged(address: String?, name: String?, enabled: Boolean, state: Int) {}
    override fun onDeviceFound(address: String?, name: String?, state: Int) {
        if (address == this.address) {
            // Only a state of exactly 2 sets true; any other state for this address sets false.
            connectedState.value = state == 2
        }
    }
    override fun onConnectionRequested() {
        connected = false
        host.removeListener(this)
    }
}
