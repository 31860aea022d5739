/*
 * Serves as a two-argument suspend function whose captured object changes type with kind. For kind
 * 0 it is a DeferredValueSupplier whose second is the selector, for kind 1 a two-argument
 * function, and otherwise a BluetoothDiscoveryViewModel. Kind 0 reads the selected contact on
 * every call, so its answer follows the current selection. The last kind rebuilds the whole device
 * list on each call and, as a side effect, may report pairing timings through the view model's
 * settings.
 */
package app.history3

import android.bluetooth.BluetoothDevice
import app.bluetooth2.BluetoothDiscoveryViewModel
import app.chat.ChatItem
import chat.ContactItem
import app.chat.MessageHolder
import app.chat.MessageSource
import app.contacts.ChannelNavigator
import cloudbridge.DeviceNames
import bluetooth.discovery.BluetoothDiscoveryLocalizations
import bluetooth.discovery.DeviceConnectedState
import bluetooth.discovery.PairedDevice
import bluetooth.discovery.NoDeviceConnectedState
import app.event.MessageDetailMessage
import app.prompts.DeferredValueSupplier

/**
 * Suspend lambda shared by three call sites, selected by [kind]:
 * - 0: tells whether a bus event belongs to the selected AI assistant contact
 *   (null when the event type matches but the contact does not);
 * - 1: passes both values on to the captured function;
 * - other: maps the connected Bluetooth devices to a discovery screen state.
 */
class ScanDevicesLambda(
    private val captured: Any,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {
    /** The form that the flow builders call, with the continuation, which is not used. */
    constructor(captured: Any, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) : this(captured, kind)

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = p1 as ChatItem
                val text = p2 as String?
                val suppressor = captured as DeferredValueSupplier
                val contact = (suppressor.second as ChannelNavigator).selectionState.contact
                // In every other case (no contact, an unavailable contact or a non-null text) the
                // answer is false.
                if (contact != null && contact.isAvailable() && text == null) {
                    // Types 180 and 186 give true for a matching contact, and 147 and 187 give
                    // false; a missing or different contact gives null, and any other type gives
                    // false.
                    when (item.type) {
                        147 -> {
                            // Safe casts mean that an item of an unexpected class yields null
                            // instead of throwing.
                            val holder = item as? MessageHolder
                            val msg = holder?.message
                            val c = msg?.getContact()
                            if (c != null && c.equalsContact(contact)) false else null
                        }

                        180 -> {
                            val src = item as? ContactItem
                            val c = src?.contact
                            if (c != null && c.equalsContact(contact)) true else null
                        }

                        186 -> {
                            val src = item as? MessageDetailMessage
                            val msg = src?.message
                            // The stream's message names no contact; it is matched against it.
                            val c = msg?.message
                            if (c != null && c.matchesContact(contact)) true else null
                        }

                        187 -> {
                            val src = item as? MessageSource
                            val msg = src?.message
                            val c = msg?.getOwner()
                            if (c != null && c.equalsContact(contact)) false else null
                        }

                        else -> false
                    }
                } else {
                    false
                }
            }

            1 -> {
                // Both values are passed through in order, and the delegate's result is returned
                // unchanged.
                val delegate = captured as (Any?, Any?) -> Any?
                val a0 = p1
                val a1 = p2
                delegate.invoke(a0, a1)
            }

            else -> {
                val devices = p1 as List<*>
                val dei = p2 as BluetoothDiscoveryLocalizations
                // An empty list gives the no-device state with the first section's title and empty
                // text.
                if (devices.isEmpty()) {
                    NoDeviceConnectedState(sectionTitle = dei.sectionOneTitle, text = dei.sectionOneEmptyText)
                } else {
                    val devicesListConnectedTitle = dei.sectionOneTitle
                    val items = ArrayList<PairedDevice>()
                    val outer = captured as BluetoothDiscoveryViewModel
                    for (device in devices) {
                        device as BluetoothDevice
                        val now = System.currentTimeMillis()
                        // Timings are reported only once more than 1000 ms have passed since
                        // startTime: with startTime 5000 and now 6200 the device is reported with
                        // 1200, while at exactly 1000 it is not. Each later call reports every
                        // listed device again.
                        if (now - outer.startTime > 1000) {
                            outer.settings.onDevicePaired(
                                DeviceNames.get(device) ?: (outer.uiState.value as BluetoothDiscoveryLocalizations).genericBluetoothDeviceName,
                                now - outer.startTime
                            )
                        }
                        val title = DeviceNames.get(device) ?: dei.genericBluetoothDeviceName
                        val address = device.address
                        val rssi = outer.connector(device)
                        items += PairedDevice(
                            rssi,
                            title,
                            address,
                            devices.size > 1,
                            unpairText = dei.unpairText,
                            lineTwoText = dei.connectionStatusText
                        )
                    }
                    DeviceConnectedState(devicesListConnectedTitle, items)
                }
            }
        }
    }
}
