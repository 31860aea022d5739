/*
 * Keeps SPP links to bonded push-to-talk style Bluetooth devices and forwards their data to
 * registered listeners. Everything is keyed by address. connectDevice tears down any old link,
 * records the device in deviceList and, when the adapter is on, starts an SppConnection stored in
 * connections. disconnectDevice removes one address, or all of them, from both collections.
 * scanBondedDevices filters bonded devices by name for getDevices and filterDevices. Most
 * state-changing methods lock the manager, while dataListeners has its own lock, shared with
 * SppConnection.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import app.account2.Account2
import app.account2.ButtonRegistry
import app.buttons.DeviceTypeResolver
import app.callbacks.CallbackRouter
import app.clock.Comparator2
import app.clock.Strings
import app.core.BluetoothDevice2
import app.core.BluetoothSppConnection
import app.core3.Acceptor
import app.core3.ParseUtils
import app.dispatch3.CallbackAdapter
import app.localization.LocalizedStrings
import app.log.AppUtils
import app.ui.LogSink
import app.util.ConnectionState
import audio.PlayerBase
import cloudbridge.DeviceNames

internal class SppManager(
    val logger: LogSink,
    val dualModeDetector: AppLog,
    val connectionStore: LocalizedStrings,
    val coroutineScope: ButtonRegistry,
    val deviceTypeResolver: DeviceTypeResolver
) : BluetoothHost {

    /**
     * Passed to every new SppConnection, which applies !! to it, so onDeviceFound must set it
     * before connectDevice builds a link.
     */
    var connectionListener: PlayerBase? = null
    /**
     * Filled lazily with the default adapter by the first method that needs it, then reused.
     */
    var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Live links by device address; entries are added in connectDevice and removed in
     * disconnectDevice.
     */
    val connections = hashMapOf<String, BluetoothSppConnection>()
    /**
     * Holds BluetoothDevice2 entries added by connectDevice; the lookups also accept plain address
     * strings.
     */
    val deviceList = arrayListOf<Any>()

    val dataListeners = arrayListOf<DeviceScanListener>()

    override fun onDeviceFound(device: PlayerBase) {
        this.connectionListener = device
    }

    /**
     * A link that is still enabled is not rebuilt: its retry delay drops to 1000 and its timer is
     * woken. Any other non-empty address gets a full connectDevice.
     */
    @Synchronized
    override fun onDeviceLost(address: String?) {
        if (!ConnectionState.isEmpty(address)) {
            val existingConnection = connections[address]
            if (existingConnection?.enabled == true) {
                AppUtils.logInfo("(SPP) $existingConnection is already working")
                existingConnection.retryDelay = 1000
                existingConnection.timer.wakeUp()
            } else {
                connectDevice(BluetoothDevice2(address ?: ""))
            }
        }
    }

    /**
     * A device update simply drops its link and list entry; it does not reconnect.
     */
    override fun onDeviceUpdated(address: String?) {
        disconnectDevice(address)
    }

    @Synchronized
    override fun onScanState(connected: Boolean, address: String?) {
        // An address with no link is ignored.
        address?.let { connections[it]?.setConnected(connected) }
    }

    override fun addListener(listener: DeviceScanListener) {
        synchronized(dataListeners) { this.dataListeners.add(listener) }
    }

    /**
     * Nothing is scanned, and the callback is never called, when there is no Bluetooth adapter.
     * Dual devices are always skipped here.
     */
    override fun filterDevices(callback: nh.l<Account2, Boolean>) {
        val adapter = bluetoothAdapter ?: BluetoothAdapter.getDefaultAdapter().also { bluetoothAdapter = it }
        if (adapter == null) return

        scanBondedDevices(
            skipDual = true,
            acceptor = CallbackRouter(24, this, callback)
        )
    }

    override fun clearDevices() {
        disconnectDevice(null)
    }

    /**
     * The hash set collapses duplicate entries; there is no adapter, the result is an empty array.
     */
    override fun getDevices(skipDual: Boolean): Array<DeviceEntry> {
        val set = hashSetOf<DeviceEntry>()
        scanBondedDevices(skipDual, CallbackAdapter(set, 1) as Acceptor<Any>)
        return set.toTypedArray()
    }

    override fun removeListener(listener: DeviceScanListener) {
        synchronized(dataListeners) { this.dataListeners.remove(listener) }
    }

    /**
     * Only acts when scanning starts for an address that is already in deviceList; it then goes
     * through the reconnect-or-wake path of onDeviceLost.
     */
    override fun setScanning(scanning: Boolean, address: String?) {
        if (address == null || !scanning) return
        val index = deviceList.indexOfFirst { item ->
            val addr = when (item) {
                is String -> item
                is BluetoothDevice2 -> item.address
                else -> ""
            }
            addr.compareTo(address ?: "") == 0
        }
        if (index < 0) return
        onDeviceLost(address)
    }

    @Synchronized
    override fun isPaired(address: String?): Boolean {
        val target = address ?: ""
        for (item in deviceList) {
            val device = item as BluetoothDevice2
            if (device.address == target) {
                return device.state == 2
            }
        }
        return false
    }

    /**
     * Connects in a fixed order: validate the address, drop any old link, record the device, then
     * open a link only if the adapter is enabled and on. With the adapter off, the device stays
     * listed but no link starts.
     */
    @Synchronized
    fun connectDevice(device: BluetoothDevice2) {
        val address = device.address
        if (ConnectionState.isEmpty(address)) {
            AppUtils.logDebug("(SPP) Failed to connect (address is empty)")
            return
        }

        // Clears this address from both connections and deviceList before the new link is set up.
        disconnectDevice(address)

        var found = false
        var existing: BluetoothSppConnection? = null
        for (item in deviceList) {
            val d = item as BluetoothDevice2
            if (d.address == (address ?: "")) {
                found = true
                existing = connections[address]
                break
            }
        }
        if (!found) {
            deviceList.add(device)
        }

        val adapter = bluetoothAdapter ?: BluetoothAdapter.getDefaultAdapter().also { bluetoothAdapter = it }
        if (adapter != null && adapter.isEnabled && adapter.state == BluetoothAdapter.STATE_ON) {
            if (existing == null) {
                // A failure to cancel discovery is only logged, so the connection attempt still
                // goes ahead.
                bluetoothAdapter?.let { a ->
                    try {
                        a.cancelDiscovery()
                    } catch (e: Throwable) {
                        AppUtils.logError("(SPP) Failed to cancel discovery", e)
                    }
                }
                existing = SppConnection(
                    manager = this,
                    device = device,
                    logger = logger,
                    connectionListener = connectionListener,
                    address = address ?: "",
                    deviceInfo = device
                )
                connections[address] = existing
            }
            // Unpausing before start undoes the paused flag that disconnectDevice sets on
            // torn-down links.
            existing.device.paused = false
            existing.connectTask.start()
        }
    }

    /**
     * A null or empty address tears down every link and empties both collections. Otherwise only
     * the first deviceList entry with that address is removed.
     */
    @Synchronized
    fun disconnectDevice(address: String?) {
        if (ConnectionState.isEmpty(address)) {
            // Each link is paused, its connect task stopped, its backoff cancelled and its timer
            // woken.
            connections.values.forEach { conn ->
                conn.device.paused = true
                conn.connectTask.stop()
                conn.backoff.cancel()
                conn.timer.wakeUp()
            }
            connections.clear()
            deviceList.clear()
        } else {
            connections.remove(address)?.let { conn ->
                conn.device.paused = true
                conn.connectTask.stop()
                conn.backoff.cancel()
                conn.timer.wakeUp()
            }

            val index = deviceList.indexOfFirst { item ->
                val addr = when (item) {
                    is String -> item
                    is BluetoothDevice2 -> item.address
                    else -> ""
                }
                addr.compareTo(address ?: "") == 0
            }
            if (index >= 0) {
                deviceList.removeAt(index)
            }
        }
    }

    /**
     * Offers matching bonded devices to acceptor. A failure to read the bonded set logs a debug
     * line and offers nothing.
     */
    fun scanBondedDevices(skipDual: Boolean, acceptor: Acceptor<Any>) {
        val detector = dualModeDetector
        val adapter = bluetoothAdapter ?: BluetoothAdapter.getDefaultAdapter().also { bluetoothAdapter = it }
        if (adapter == null) return

        val bondedDevices = try {
            adapter.bondedDevices
        } catch (e: Throwable) {
            null
        }

        if (bondedDevices != null) {
            try {
                val iterator = bondedDevices.iterator()
                while (iterator.hasNext()) {
                    val device = iterator.next()
                    val address = device.address
                    // An empty address ends the whole scan, so bonded devices after it are not
                    // offered.
                    if (ConnectionState.isEmpty(address)) {
                        AppUtils.logInfo("(SPP) Unable to retrieve device address (address is empty)")
                        return
                    }

                    val deviceName = DeviceNames.getName(device) ?: ""
                    // If reading the type fails it counts as 0, so that device stays in the scan;
                    // devices reporting type 2 are skipped.
                    val deviceType = try {
                        device.type
                    } catch (ignored: Throwable) {
                        0
                    }

                    if (deviceType == 2) continue

                    try {
                        // Dual devices are skipped only when skipDual is set and the detector
                        // reports support.
                        if (skipDual && detector.isSupported() && detector.isDualDevice(deviceName, address)) {
                            logger.info("(SPP) Ignoring a dual device " + DeviceNames.describe(device))
                            continue
                        }

                        val knownNames = arrayListOf<String>().apply {
                            addAll(KNOWN_DEVICE_NAMES)
                        }
                        // For names that resolve to the SPP request type, "B01" joins the
                        // exact-match list, so a device named exactly "B01" is then left out even
                        // though the heuristic below would match it.
                        if (deviceTypeResolver.resolveType(deviceName) == DialogRequest.SPP) {
                            knownNames.add("B01")
                        }

                        // Exact match under Strings.comparator; for example "NEXTAV PTT" is known
                        // and so is never offered, despite containing "PTT".
                        var isKnown = ParseUtils.findFirstEqual(Comparator2 { x, y -> Strings.comparator.value.compare(x as String?, y as String?) }, deviceName, knownNames) != null

                        // Names on the known list are left out; only other PTT-like names are offered.
                        val matchesHeuristic = !isKnown && (
                            deviceName.startsWith("Savox") ||
                            deviceName.startsWith("SCP") ||
                            deviceName.startsWith("SHP") ||
                            deviceName.startsWith("SHM") ||
                            deviceName.startsWith("Shield") ||
                            deviceName.startsWith("Orbic") ||
                            deviceName.startsWith("Vigilite") ||
                            deviceName.startsWith("Sonim") ||
                            deviceName.startsWith("NN5") ||
                            deviceName.contains("GBH-S700") ||
                            deviceName.contains("GBH-S710") ||
                            deviceName.contains("GBH-S500") ||
                            deviceName.contains("PTT") ||
                            deviceName.contains("BTR-155") ||
                            deviceName.contains("BTH-101") ||
                            deviceName.contains("BTH-600") ||
                            deviceName.contains("BTH-300") ||
                            deviceName.contains("CODA S") ||
                            deviceName.contains("BTLMIC") ||
                            deviceName.contains("BluSkye") ||
                            deviceName.contains("Shokz") ||
                            deviceName.contains("B02PTT") ||
                            deviceName.contains("B01") ||
                            ParseUtils.indexOfIgnoreCase(deviceName, "bb radio") > -1
                        )

                        // For example, "Savox X1" starts with "Savox" and is not on the known
                        // list, so it is accepted.
                        if (matchesHeuristic) {
                            acceptor.accept(device)
                        }
                    } catch (e: Throwable) {
                        // An error on one device is logged and the scan moves on to the next
                        // device.
                        AppUtils.logError("(SPP) Can't lookup a button stage 2 for " + DeviceNames.describe(device), e)
                    }
                }
                return
            } catch (e: Throwable) {
                // An error while iterating stops the whole scan.
                AppUtils.logError("(SPP) Can't lookup a button stage 1", e)
                return
            }
        }

        try {
            AppUtils.logDebug("(SPP) Can't lookup a button (no list of bt devices)")
        } catch (e: Throwable) {
            AppUtils.logError("(SPP) Can't lookup a button stage 1", e)
        }
    }

    companion object {
        /**
         * Exact names that scanBondedDevices never offers.
         */
        val KNOWN_DEVICE_NAMES = arrayOf("NEXTAV PTT", "Dellking PTT Mic")
    }
}
