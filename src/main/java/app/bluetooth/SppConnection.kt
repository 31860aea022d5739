/*
 * Turns bytes received on one SPP link into press or release events for the manager's data
 * listeners. Each chunk is decoded, logged and matched against known button command strings. The
 * button registered for this address supplies a channel. Every listener is notified while the
 * manager's listener lock is held.
 */
package app.bluetooth

import app.core.BluetoothDevice2
import app.core.BluetoothSppConnection
import app.core3.ParseUtils
import app.buttons.AtPttDevice
import app.buttons.BluSkyeAccessory
import app.buttons.CommandPttButton
import app.buttons.SppPttButton
import app.geom.DebugLog
import app.ui.LogSink
import app.util.ConnectionState
import audio.PlayerBase

/**
 * The address and deviceInfo are separate from device, although SppManager passes the same device
 * for both.
 */
internal class SppConnection(
    val manager: SppManager,
    device: BluetoothDevice2,
    logger: LogSink,
    connectionListener: PlayerBase?,
    val address: String,
    val deviceInfo: BluetoothDevice2
) : BluetoothSppConnection(
    device = device,
    log = logger,
    callbacks = connectionListener!!
) {

    /**
     * Only the first size bytes of the buffer are decoded, and a failed decode becomes an empty
     * string, which matches no command. The reported name falls back to the stored
     * configure_ptt_button_bluetooth string when the device has no name.
     */
    override fun handleData(size: Int, buffer: ByteArray) {
        val data = ParseUtils.bytesToUtf8String(0, size, buffer) ?: ""
        DebugLog.logValue("(SPP) Received data: ", data, manager.logger)

        var name = deviceInfo.name
        if (ConnectionState.isEmpty(name)) {
            name = manager.connectionStore.getString("configure_ptt_button_bluetooth")
        }

        if (kotlin.reflect.d0_2.h == null) return

        // Stays 0 unless the registry holds an SppPttButton for this address, in which case that
        // button maps the data to a channel.
        var action = 0
        manager.coroutineScope.findButtonByAddress(address)?.let {
            if (it is SppPttButton) {
                action = it.getChannel(data)
            }
        }
        // Press checks run first, so data matching both lists counts as a press. For example,
        // "AT+PTT" starts with "AT+P" and is a press, while "#r" is a release.
        synchronized(manager.dataListeners) {
            // Press and release commands are passed on to listeners; any other data is ignored.
            val isPressedAction = ParseUtils.indexOfString(data, AtPttDevice.pttPressCommands) >= 0 ||
                ParseUtils.indexOfString(data, BluSkyeAccessory.pressCommands) >= 0 ||
                data.startsWith("ET=102;") ||
                data.startsWith("AT+P") ||
                data.startsWith("#p") ||
                CommandPttButton.pressCommands.any { data.startsWith(it, true) }
            if (!isPressedAction) {
                val isReleasedAction = ParseUtils.indexOfString(data, AtPttDevice.pttReleaseCommands) >= 0 ||
                    BluSkyeAccessory.releaseCommands.any { it != null && data.contains(it) } ||
                    data.startsWith("ET=103;") ||
                    data.startsWith("AT+R") ||
                    data.startsWith("#r") ||
                    data.startsWith(CommandPttButton.releaseCommands[0], true)
                if (!isReleasedAction) {
                    return@synchronized
                }
            }
            // isPressedAction is true for a press and false for a release, because unmatched data
            // already returned above.
            manager.dataListeners.forEach { it.onDeviceChanged(address, name, isPressedAction, action) }
        }
    }
}
