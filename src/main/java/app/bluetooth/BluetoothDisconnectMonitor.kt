/*
 * Tracks disconnects and reconnects of devices that match a PTT button by id or name. On a
 * disconnect of such a device it records the address, name and time and sends analytics. If the
 * alert setting is on and the device is still bonded, it also shows a warning notification, starts
 * the alerter and reports alert_sent. A reconnect of the recorded device within an hour reports
 * the reconnection with its downtime. The two callbacks share only lastDisconnectedDevice, so a
 * reconnect event needs a matching disconnect first.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.account2.ButtonRegistry
import app.analytics.KeyedAnalyticsSink
import app.analytics2.NetworkHelpers
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.net.ClientSession
import app.notifications.BaseNotification
import app.notifications.NotificationConfig
import app.resources.Drawables
import app.result.ResultCallback2
import app.ui.AppController
import app.ui.ChatEventListener
import com.seldezo.ui.ServiceFactory2

class BluetoothDisconnectMonitor(
    private val context: Context,
    private val config: ConfigStore,
    private val alerter: ChatEventListener,
    private val pttButtons: ButtonRegistry,
    private val uiManager: AppController,
    private val languageManager: LocalizedStrings,
    private val analyticsLogger: ResultCallback2,
    private val networkEnvironment: ClientSession
) : BluetoothDeviceListener2 {

    /**
     * This is set only on a matching disconnect and is never cleared, so each matching reconnect
     * within the hour reports again.
     */
    private var lastDisconnectedDevice: DisconnectedDeviceInfo? = null
    /**
     * The notification is created on the first alert and reused after that. If creation returns
     * null, the next alert tries again.
     */
    private var disconnectNotification: NotificationConfig? = null

    override fun onDeviceConnected(device: BluetoothDevice) {
        val disconnectedDevice = lastDisconnectedDevice ?: return

        // The devices match by name or by address, and two null names also count as a match.
        val isSameDevice = device.name == disconnectedDevice.name || 
                          device.address == disconnectedDevice.address
        if (!isSameDevice) return

        val disconnectionDuration = System.currentTimeMillis() - disconnectedDevice.disconnectionTime
        val oneHourInMillis = 3600000L

        // Example: a disconnect at 10,000 ms and a reconnect at 1,810,000 ms give 1,800,000 ms,
        // which is within 3,600,000, so the event carries a disconnection_time of 1800000. Past
        // one hour nothing is sent.
        if (disconnectionDuration <= oneHourInMillis) {
            val networkEnv = networkEnvironment.getPhone() ?: "Unknown"
            val factory = analyticsLogger.analyticsProvider as ServiceFactory2
            val sink = factory.get() as KeyedAnalyticsSink
            val event = NetworkHelpers.createRequest("bluetooth_disconnection_event", "type", "reconnected", "network", networkEnv)
            event.addProperty("disconnection_time", disconnectionDuration)
            sink.sendEvent(event)
        }
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        // A button matches when its id equals the device address or its name equals the device
        // name. With no match nothing is recorded, but the alert checks below still run.
        val button = pttButtons.getAllButtons().firstOrNull { 
            val buttonId = it.id
            val deviceAddress = device.address
            buttonId == deviceAddress || it.getName() == device.name 
        }
        
        if (button != null) {
            val currentTime = System.currentTimeMillis()
            val deviceName = device.name
            val deviceAddress = device.address
            
            lastDisconnectedDevice = DisconnectedDeviceInfo(
                address = deviceAddress,
                name = deviceName,
                disconnectionTime = currentTime
            )

            val networkEnv = networkEnvironment.getPhone() ?: "Unknown"
            analyticsLogger.trackBluetoothDisconnection(networkEnv, "disconnected")
        }

        // Check if bluetooth disconnect alert is enabled
        val disconnectAlertEnabled = config.bluetoothDisconnectAlert().value as Boolean
        if (!disconnectAlertEnabled) return

        // A device that is no longer bonded doesn't trigger the alert
        val bondState = device.bondState
        if (bondState == BluetoothDevice.BOND_NONE) return

        // Find the button for this device
        val buttonForAlert = pttButtons.getAllButtons().firstOrNull { 
            val buttonId = it.id
            val deviceAddress = device.address
            buttonId == deviceAddress || it.getName() == device.name 
        }
        // This is the same lookup as above, so the alert also needs a matching button.
        if (buttonForAlert == null) return

        // Create the notification on first use, otherwise show the existing one
        val notification = disconnectNotification
        if (notification == null) {
            val region = uiManager.getGeneralChannelId()
            val newNotification = BaseNotification.createInstance(
                context,
                4100,
                region
            )
            disconnectNotification = newNotification
            val key = "bluetooth_disconnect_notification_title"
            val title = languageManager.getString(key)
            newNotification?.apply {
                smallIcon = Drawables.ic_warning
                ongoing = false
                autoCancel = true
                setTitle(title)
                show()
            }
        } else {
            notification.show()
        }
        
        // The alerter and the analytics below run even if createInstance gave no notification.
        alerter.onStart()

        val networkEnv = networkEnvironment.getPhone() ?: "Unknown"
        analyticsLogger.trackBluetoothDisconnection(networkEnv, "alert_sent")
    }
}
