/*
 * One callback type serves three roles, chosen by kind. It decodes a server reply to a favorite
 * remove or add and updates the owning FavoritesManager, or it handles one BLE scan hit for a
 * BluetoothController. On a decoded favorite reply it updates the manager's timestamp and maps,
 * saves state, re-applies favorites to the current account's contacts and sends an analytics
 * event. A scan hit is inserted into the controller's sorted discovered list, then filtered by SPP
 * preference, the selection and the connected devices before connect is called. The owner and
 * arguments must match kind, since all are cast unchecked.
 */
package app.favorites

import android.bluetooth.BluetoothDevice
import app.analytics.AnalyticsSink
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import cloudbridge.DeviceNames
import app.channel.ChatItem
import app.core.BluetoothController
import app.devices.KnownDevices
import app.functions.ComposableFunction3
import app.json.SharedJsonSerializer
import app.lists.SortedLists
import app.bluetooth.DeviceComparator
import app.sorting.DeviceComparators
import com.seldezo.ui.favorites.FavoritesImpl
import io.valnetra.d_2

// kind 0 handles a favorite remove result, 1 a favorite add result, anything else a BLE scan result.
class FavoriteCallback(val owner: Any, val kind: Int) : ComposableFunction3, app.callback.UserCheckCallback {
    /**
     * Boxes the typed arguments and forwards them, so both entry points share the one dispatch on
     * kind.
     */
    override fun invoke(name: String?, flag: Boolean, response: String) {
        invoke(name as Any?, flag as Any?, response as Any?)
    }

    /**
     * Always returns Unit, and each branch casts owner and arguments without a check, so a
     * mismatched kind throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
            val manager = owner as FavoritesManager
            val name = p1 as String
            val isChannel = p2 as Boolean
            val response = p3 as String
            // If the reply decodes to null, the maps, timestamp and storage stay as they were and
            // no event is sent.
            val favResponse = SharedJsonSerializer.instance.fromJson<FavoritesImpl.FavoriteRemoveResult>(
                response,
                FavoritesImpl.FavoriteRemoveResult::class.java
            )
            if (favResponse != null) {
                // The server's ts replaces the manager's timestamp, which saveToJson later writes
                // out.
                manager.timestamp = favResponse.ts
                if (isChannel) {
                    val channelFavorites = manager.channelFavorites
                    // A channel name is stored under two computed ids, so both are removed, while
                    // a contact uses one id.
                    channelFavorites.remove(ChatItem.computeId(1, name))
                    channelFavorites.remove(ChatItem.computeId(3, name))
                } else {
                    manager.contactFavorites.remove(ChatItem.computeId(0, name))
                }
                // Saves the changed maps to the account's storage, then walks the contacts again;
                // applyFavorites posts a bus event only if some contact changed.
                manager.saveState()
                manager.applyFavorites(manager.accounts.getCurrent().contactRepository)
                // The provider's value is cast to KeyedAnalyticsSink, so any other sink type
                // throws here.
                val sink: AnalyticsSink = manager.analyticsProvider.get() as KeyedAnalyticsSink
                val event = MutableEvent("favorite_removed", 0)
                event.addProperty2("type", if (isChannel) "channel" else "contact")
                sink.sendEvent(WrappedEvent(event, 0))
            }
            return Unit
        }
            1 -> {
            val manager = owner as FavoritesManager
            val name = p1 as String
            val isChannel = p2 as Boolean
            val response = p3 as String
            val favResponse = SharedJsonSerializer.instance.fromJson<FavoritesImpl.FavoriteAddResult>(
                response,
                FavoritesImpl.FavoriteAddResult::class.java
            )
            if (favResponse != null) {
                // One instance carries the server-issued id. For a channel the same instance goes
                // under both keys, which lets saveState collapse them with toSet.
                val seldezoFavorite = FavoritesImpl.SeldezoFavorite(name, favResponse.id, isChannel)
                manager.timestamp = favResponse.ts
                if (isChannel) {
                    val channelFavorites = manager.channelFavorites
                    // Assignment overwrites any earlier entry for the name, so a repeated add
                    // keeps only the newest server id.
                    channelFavorites[ChatItem.computeId(1, name)] = seldezoFavorite
                    channelFavorites[ChatItem.computeId(3, name)] = seldezoFavorite
                } else {
                    manager.contactFavorites[ChatItem.computeId(0, name)] = seldezoFavorite
                }
                manager.saveState()
                val accounts = manager.accounts
                manager.applyFavorites(accounts.getCurrent().contactRepository)
                manager.applyFavorites(accounts.getCurrent().contactRepository)
                val sink: AnalyticsSink = manager.analyticsProvider.get() as KeyedAnalyticsSink
                val event = MutableEvent("favorite_added", 0)
                event.addProperty2("type", if (isChannel) "channel" else "contact")
                sink.sendEvent(WrappedEvent(event, 0))
            }
            return Unit
        }
            else -> {
            // On the scan path p2 is the RSSI and p3 is unused.
            val controller = owner as BluetoothController
            val device = p1 as BluetoothDevice
            val rssi = p2 as Int
            val address = device.address
            val name: String? = DeviceNames.nameOf(device)
            // The labeled run lets each rejection leave through return@found and still reach the
            // final return Unit.
            run found@{
                if (!d_2.p(name) && !d_2.p(address)) {
                    // Holding the list's lock covers both the lazy creation of the cached
                    // comparator and the sorted insert, so concurrent scan hits don't interleave.
                    synchronized(controller.discoveredDevices) {
                        var comparator = DeviceComparators.cached
                        if (comparator == null) {
                            comparator = DeviceComparator(4)
                            DeviceComparators.cached = comparator
                        }
                        // Only newly discovered devices go on.
                        if (!SortedLists.insertSorted(comparator, device, controller.discoveredDevices)) {
                            return@found
                        }
                        // Logged only when the insert reports a new device, so repeated hits for
                        // one device log once.
                        controller.logger.info("(BLE) Discovered " + DeviceNames.describe(device))
                    }
                    // Because && binds tighter than ||, the device is ignored when its name
                    // supports SPP and SPP is preferred, and always when its name contains
                    // "B02PTT", whatever the setting.
                    if (KnownDevices.supportsSpp(name) && controller.settings.preferSpp().value as Boolean || name != null && name.contains("B02PTT")) {
                        controller.logger.info("(BLE) Ignoring " + DeviceNames.describe(device) + " (SPP mode is preferred)")
                    } else {
                        if (controller.restrictToSelected) {
                            val leDevice = controller.findLeDevice(controller.selectedName)
                            // Skip devices that match neither the selected address, the selected name nor the known LE device.
                            if ((address.isEmpty() || address != controller.selectedAddress) && (name!!.isEmpty() || name != controller.selectedName)
                                && (!d_2.p(controller.selectedAddress) || !d_2.p(controller.selectedName)) && (leDevice == null
                                || leDevice.profile == null || !d_2.d(name, leDevice.name))) {
                                return@found
                            }
                            // A device that passed the selection filter has its address recorded
                            // under the set's own lock.
                            synchronized(controller.matchedAddresses) {
                                controller.matchedAddresses.add(address)
                            }
                        }
                        // Connection is attempted only when connectAny is set or the device passed
                        // the selection filter above.
                        if (controller.connectAny || controller.restrictToSelected) {
                            // Checked once before onDeviceDiscovered and again after it, because
                            // that call runs with the lock released and the map can change
                            // meanwhile. The second check stops a connect to an address that is
                            // already there.
                            synchronized(controller.connectedDevices) {
                                if (d_2.p(address)) {
                                    return@found
                                }
                                if (controller.connectedDevices.containsKey(address)) {
                                    return@found
                                }
                            }
                            controller.onDeviceDiscovered(device, rssi)
                            synchronized(controller.connectedDevices) {
                                if (controller.connectedDevices.containsKey(address)) {
                                    controller.logger.info("(BLE) Ignoring " + address + " (" + name + ") (already connected)")
                                    return@found
                                }
                            }
                            controller.logger.info("(BLE) Found " + address + " (" + name + ")")
                            // connect is given only the address; the device object and RSSI went
                            // to onDeviceDiscovered.
                            controller.connect(address)
                        }
                    }
                }
            }
            return Unit
        }
        }
    }

}
