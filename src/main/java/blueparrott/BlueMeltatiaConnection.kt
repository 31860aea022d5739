package blueparrott

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import app.account2.ButtonKeyDispatcher
import app.localization.LocalizedStrings
import com.seldezo.ui.blueparrott.BlueMeltatiaReceiver
import core.Core
import services.BluetoothDevices

/**
 * The connection to BlueParrott headsets. Stand-in for the part that the headset SDK would do (the
 * SDK is not served): the connection follows the Bluetooth links of the headsets that the button
 * registry knows as BlueParrott buttons, and keeps the one that is connected; no button events come
 * from the SDK.
 */
class BlueMeltatiaConnection(
    private val context: Context,
    private val buttonEvents: ButtonKeyDispatcher,
    private val devices: BluetoothDevices,
    private val language: LocalizedStrings,
    private val logger: Core.CoreLogger,
    private val device: Core.Device,
) : headset.BlueMeltatiaConnection {

    @Volatile
    private var connectedAddress: String? = null
    private var receiver: BlueMeltatiaReceiver? = null

    /** Starts following the Bluetooth links; a second call changes nothing. */
    fun open() {
        if (receiver != null) {
            return
        }
        val r = BlueMeltatiaReceiver(this)
        val filter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        context.registerReceiver(r, filter)
        receiver = r
        logger.info("(BLUEPARROTT) Connection opened on $device")
    }

    override fun onAclConnected(device: BluetoothDevice) {
        if (!isHeadset(device.address)) {
            return
        }
        connectedAddress = device.address
        logger.info("(BLUEPARROTT) Headset ${device.address} connected")
    }

    override fun onAclDisconnected(device: BluetoothDevice) {
        if (connectedAddress == null || !device.address.equals(connectedAddress, ignoreCase = true)) {
            return
        }
        connectedAddress = null
        logger.info("(BLUEPARROTT) Headset ${device.address} disconnected")
    }

    private fun isHeadset(address: String?): Boolean {
        if (address == null) return false
        val buttons = app.ui.AppServices.buttonRegistry()?.getBlueMeltatiaButtons() ?: return false
        return buttons.any { it.id.equals(address, ignoreCase = true) }
    }
}
