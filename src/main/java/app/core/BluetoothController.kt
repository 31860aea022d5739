/*
 * Manages Bluetooth LE push-to-talk devices: it keeps a sorted list of known device descriptions,
 * starts and stops scans, opens and closes GATT connections for each address, and records signal
 * strength. Most public entry points post tasks to a main-looper handler, and the handler messages
 * WHAT_START_SCANNING and WHAT_STOP_SCANNING drive setScanning. Connections live in a map keyed by
 * address, and code synchronizes on that map to use it; every other shared collection is also
 * locked on itself. Disconnecting a device also removes its waiting operations from the shared
 * GATT queue. The companion helpers let GATT callbacks find a device's connection and its matching
 * device description.
 */
package app.core

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import android.os.Message
import app.account2.ButtonRegistry
import app.bluetooth.BluetoothAddressListener
import app.bluetooth.BluetoothManager2
import app.bluetooth.BluetoothUuidUtil
import app.bluetooth.ConnectionListener
import app.bluetooth.DeviceComparator
import app.bluetooth.DeviceFilter
import app.chat.MessageTarget
import app.chat.WeakHandler
import app.clock.IntentUtils
import app.common.IndexedRunnable
import app.core3.ParseUtils
import app.dispatch2.ConfigStore
import app.favorites.FavoriteCallback
import app.ui.AppLog
import app.ui.LogSink
import app.ui.PlaybackBridge
import cloudbridge.DeviceNames
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.ui.UiHelpers
import io.valnetra.d_2
import le.Provider2
import app.functions.Callback1
import java.util.concurrent.LinkedBlockingQueue

/**
 * The two Provider2 values are read with get(), and filterProvider is cast to DeviceFilter when
 * connecting. The scheduler runs the initial list task and also holds the extras timer, whose
 * ticks come back through onTick.
 */
class BluetoothController(
    @JvmField val context: Context,
    @JvmField val contacts: ButtonRegistry,
    @JvmField val logger: LogSink,
    @JvmField val settings: ConfigStore,
    @JvmField val primaryProvider: Provider2,
    @JvmField val filterProvider: Provider2,
    @JvmField val scheduler: PlaybackBridge
) : BluetoothManager2, MessageTarget, PlaybackBridge.Callback {
    /**
     * Gate for connecting: onError ignores connect commands while this is false, and getConnection
     * drops any GATT that arrives while it is false.
     */
    @JvmField var active = false
    /**
     * Flag for a full scan; isScanning and setScanning treat scanning or pendingScan as one
     * combined scan state.
     */
    @JvmField var scanning = false
    /**
     * Set for a scan aimed at one requested device; resetScan clears it along with pendingName,
     * pendingAddress and pendingCallback.
     */
    @JvmField var pendingScan = false
    @JvmField var pendingName: String? = null
    @JvmField var pendingAddress: String? = null
    @JvmField var pendingCallback: Callback1? = null
    @JvmField var ready = false
    /**
     * setDevices keeps this list sorted by DeviceComparator.PLAIN_ORDER, so resolveDevice can run
     * a sorted search on it; code locks on the list itself.
     */
    @JvmField val devices = ArrayList<BluetoothLeDevice>()
    /** The known device list (devices), under the name that the asset loader uses. */
    val cacheDir: ArrayList<BluetoothLeDevice> get() = devices
    /**
     * Open GATT connections keyed by device address; every access synchronizes on this map.
     */
    @JvmField val connections = HashMap<String, GattConnection>()
    /**
     * reset clears this under its own lock.
     */
    @JvmField val queuedRequests = ArrayList<Any>()
    /**
     * RSSI values from scan results, written by logSignalStrength and read by getPriority.
     */
    @JvmField val signalStrengths = HashMap<BluetoothDevice, Int>()
    /**
     * Read by getRssi and emptied by reset.
     */
    @JvmField val rssiByAddress = HashMap<BluetoothDevice, Int>()
    /**
     * disconnect adds a device here when markRemoved is set, and onError takes the device out
     * again before it posts a connect task.
     */
    @JvmField val removedDevices = HashSet<BluetoothDevice>()
    /**
     * Adding the first listener registers stateReceiver for adapter state changes; removing the
     * last listener unregisters it.
     */
    @JvmField val listeners = ArrayList<ConnectionListener>()
    /**
     * Adding the first request through removeDevice starts the extras timer; removing the last one
     * through addDevice drops the timer id.
     */
    @JvmField val extrasRequests = ArrayList<BluetoothAddressListener>()
    /**
     * Id returned by scheduler.scheduleOnce; 0 means that no id is held.
     */
    @JvmField var extrasTimerId = 0L
    @JvmField var receiverRegistered = false
    @JvmField val seenDevices = HashSet<String>()
    /** Devices that the current scan found, in comparator order; resetScan clears them. */
    @JvmField val discoveredDevices = ArrayList<BluetoothDevice>()
    /** The value of the last characteristic that a device reported; cleared when a device goes. */
    @JvmField val lastValue = kotlinx.coroutines.flow.MutableStateFlow<ByteArray?>(null)

    /**
     * The scan callback's view of a scan: a pending scan keeps to the requested device (its name
     * and address), whose matching addresses go in seenDevices; a full scan connects any device.
     */
    val restrictToSelected: Boolean get() = pendingScan
    val connectAny: Boolean get() = scanning
    val selectedName: String? get() = pendingName
    val selectedAddress: String? get() = pendingAddress
    val matchedAddresses: HashSet<String> get() = seenDevices
    val connectedDevices: HashMap<String, GattConnection> get() = connections
    /**
     * One callback object shared by every GattConnection that connect creates.
     */
    @JvmField val gattCallback = HeadsetGattCallback(this, 0)
    // The GATT queue logs its errors through the client's Logger, here forwarded to this log.
    @JvmField val gattQueue: SessionStateHolder = SessionStateHolder(object : client.Logger {
        override fun logError(message: String) = logger.error(message)
    })
    /**
     * Tasks and scan messages posted here run on the main looper, and messages reach
     * dispatchMessage.
     */
    @JvmField val handler = WeakHandler(this, Looper.getMainLooper())
    @JvmField val stateReceiver = HistoryState(this, 0)
    /**
     * Scan results reach this controller through the FavoriteCallback wrapper.
     */
    @JvmField val scanCallback = BleScanCallback(FavoriteCallback(this, 2))
    @JvmField val scanFilters = ArrayList<android.bluetooth.le.ScanFilter>()
    /**
     * Low-latency mode uses more power in exchange for faster discovery.
     */
    @JvmField val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

    init {
        // Posted once during construction, so the device-list task is queued as soon as the
        // controller exists.
        scheduler.postNamed(IndexedRunnable(this, 9), "download ble list")
    }

    /**
     * The system service is looked up on every access, so this is null whenever that service is
     * unavailable.
     */
    val adapter: BluetoothAdapter?
        get() {
            val systemService = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? ?: return null
            return systemService.adapter
        }

    override fun setEnabled(value: Boolean) {
        active = value
    }

    override fun isScanning() = scanning || pendingScan

    override fun isActive() = active

    /**
     * Any exception from the adapter counts as disabled.
     */
    override fun isEnabled(): Boolean {
        val bluetoothAdapter = adapter ?: return false
        return try {
            bluetoothAdapter.isEnabled
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Checks only the platform feature flag, so it says nothing about whether the adapter is
     * switched on.
     */
    override fun isSupported() = UiHelpers.hasSystemFeature(context, "android.hardware.bluetooth_le")

    override fun startScan() {
        // Posts a full scan: no target address, no name and no callback.
        handler.post(BleScanStartTask(this, false, null, null, true, null))
    }

    override fun stopScan() {
        // Closes and forgets every connection except those whose address belongs to a registered
        // BLE button. Entries are removed through the iterator, and disconnect gets
        // removeConnection false, so the map is not changed outside the iterator during the loop.
        synchronized(connections) {
            val i = connections.iterator()
            while (i.hasNext()) {
                val e = i.next()
                val address = e.key
                if (contacts.findBleButton(address) != null) continue
                disconnect(e.value.device, false, true)
                i.remove()
            }
        }
    }

    /**
     * True only if the address is in connections and the system reports the GATT profile as
     * connected. If the state lookup throws, state stays 0 and the result is false.
     */
    override fun isConnected(address: String): Boolean {
        if (d_2.p(address)) return false
        val m = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? ?: return false
        val device = adapter?.getRemoteDevice(address) ?: return false
        val containsKey = synchronized(connections) {
            connections.containsKey(address)
        }
        if (containsKey) {
            var state = 0
            try {
                state = m.getConnectionState(device, BluetoothProfile.GATT)
            } catch (e: Throwable) {
            }
            if (state == BluetoothProfile.STATE_CONNECTED) {
                return true
            }
        }
        return false
    }

    /**
     * Reports whether the system says the GATT link is still connecting, whether or not this
     * controller holds a connection for it.
     */
    override fun isBlocked(address: String): Boolean {
        if (d_2.p(address)) return false
        val m = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? ?: return false
        val device = adapter?.getRemoteDevice(address) ?: return false
        var state = 0
        try {
            state = m.getConnectionState(device, BluetoothProfile.GATT)
        } catch (e: Throwable) {
        }
        return state == BluetoothProfile.STATE_CONNECTING
    }

    /**
     * Handles a connect command. It is ignored when the controller is inactive or the device is
     * already connected or connecting; otherwise the device is taken out of removedDevices and the
     * connect task is posted.
     */
    override fun onError(address: String) {
        if (d_2.p(address)) return
        val device = adapter?.getRemoteDevice(address) ?: return
        if (!active) {
            logger.info("(BLE) Ignored connect command to ${DeviceNames.describe(device)} (not active)")
            return
        }
        if (isConnected(address)) {
            logger.info("(BLE) Ignored connect command to ${DeviceNames.describe(device)} (already connected)")
            return
        }
        if (isBlocked(address)) {
            logger.info("(BLE) Ignored connect command to ${DeviceNames.describe(device)} (already connecting)")
            return
        }
        synchronized(removedDevices) {
            removedDevices.remove(device)
        }
        handler.post(BleDisconnectTask(this, device))
    }

    /**
     * Closes and forgets the device's connection and marks the device as removed.
     */
    override fun onWarning(address: String) {
        if (d_2.p(address)) return
        val device = adapter?.getRemoteDevice(address) ?: return
        disconnect(device, removeConnection = true, markRemoved = true)
    }

    /**
     * A matching SPP button (its id equal to b, or its name equal to a, ignoring case) returns
     * true at once. Otherwise the device description is looked up by a. An unknown device gives
     * false, and a known one gives false when it prefers SPP, or when it uses that button service
     * and the SPP setting is on.
     */
    override fun isSameDevice(a: String, b: String): Boolean {
        val buttons = contacts.getSppButtons()
        buttons?.firstOrNull { (it.id ?: "").equals(b, ignoreCase = true) || (it.getName() ?: "").equals(a, ignoreCase = true) }?.let {
            logger.info("(BLE) Found an existing button match for $b ($a)")
            return true
        }

        // For example, a = "APTT-1" picks ADDRESS_ORDER, while a = "Headset" picks
        // NAME_ALIAS_ORDER.
        val comparator = if (ParseUtils.startsWithIgnoreCase(a, "APTT") || ParseUtils.startsWithIgnoreCase(a, "BRPTT")) {
            DeviceComparator.ADDRESS_ORDER
        } else {
            DeviceComparator.NAME_ALIAS_ORDER
        }

        val device = synchronized(devices) { ParseUtils.findFirst(comparator, a, devices) as BluetoothLeDevice? }
        if (device == null) return false

        return !(device.preferSpp || (device.buttonService.equals("127FACE1-CB21-11E5-93D0-0002A5D5C51B", ignoreCase = true) && settings.getAinaPttSpp().value as Boolean))
    }

    override fun clearCache() {
        // Posts the same full-scan task as startScan.
        handler.post(BleScanStartTask(this, false, null, null, true, null))
    }

    override fun connectDevice(address: String, name: String?, requireSecure: Boolean, callback: Callback1?) {
        // Refused while a full scan runs; otherwise posts a scan aimed at the given address and
        // name that carries the callback.
        if (scanning) {
            logger.error("(BLE) Not creating ptt buttons for known paired devices (scanning is already in progress)")
        } else {
            handler.post(BleScanStartTask(this, true, address, name, requireSecure, callback))
        }
    }

    override fun pause() {
        handler.post(BleRefreshTask(this, false))
    }

    override fun resume() {
        // Resuming asks each connected GATT for its RSSI and queues its battery-level operation.
        readAllRssi()
    }

    override fun disconnectAll() {
        // Walks the BLE buttons and opens an auto-connecting GATT to each button whose address is
        // neither connected nor already in the map. Does nothing when the controller is inactive
        // or the adapter is off.
        if (!active || !isEnabled()) return
        val buttons = contacts.getBleButtons() ?: return
        for (button in buttons) {
            val id = button.id ?: continue
            if (isConnected(id)) continue
            synchronized(connections) {
                if (!connections.containsKey(id)) {
                    val device = if (d_2.p(id)) null else adapter?.getRemoteDevice(id)
                    if (device != null) {
                        // connect also locks connections; Kotlin's synchronized is reentrant, so
                        // calling connect inside this block does not deadlock.
                        connect(device, connectOnTimeout = true)
                    }
                }
            }
        }
    }

    override fun reset() {
        // Closes every connection, then empties the GATT queue and all bookkeeping. connections is
        // cleared after the loop because disconnect is told not to remove entries.
        synchronized(connections) {
            for (c in connections.values) {
                disconnect(c.device, false, true)
            }
            connections.clear()
        }
        gattQueue.clearTransactions()
        synchronized(removedDevices) {
            removedDevices.clear()
        }
        synchronized(queuedRequests) {
            queuedRequests.clear()
        }
        synchronized(signalStrengths) {
            signalStrengths.clear()
        }
        synchronized(rssiByAddress) {
            rssiByAddress.clear()
        }
    }

    override fun setDevices(newDevices: Array<BluetoothLeDevice>) {
        // Merges new device descriptions into the sorted list. An entry equal under PLAIN_ORDER is
        // replaced; otherwise the device is inserted at its sorted position. Devices for which
        // d_2.p(name) holds are skipped.
        for (device in newDevices) {
            if (d_2.p(device.name)) continue
            synchronized(devices) {
                val comparator = DeviceComparator.PLAIN_ORDER
                val index = ParseUtils.indexOfSorted(comparator, device, devices)
                if (index >= 0) {
                    devices[index] = device
                } else {
                    ParseUtils.insertSorted(comparator, device, devices)
                }
            }
        }
    }

    override fun addConnectionListener(listener: ConnectionListener) {
        synchronized(listeners) {
            listeners.add(listener)
            // The receiver is registered only when the list grows from empty to one listener;
            // receiverRegistered prevents a second registration.
            if (listeners.size == 1 && !receiverRegistered) {
                IntentUtils.registerReceiver(context, stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
                receiverRegistered = true
            }
        }
    }

    override fun removeConnectionListener(listener: ConnectionListener) {
        synchronized(listeners) {
            // The receiver is unregistered and the extras timer id is handed to the scheduler and
            // zeroed only when the last listener is removed.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                if (receiverRegistered) {
                    IntentUtils.unregisterReceiver(context, stateReceiver)
                    receiverRegistered = false
                }
                scheduler.hasPending(extrasTimerId)
                extrasTimerId = 0L
            }
        }
    }

    override fun getRssi(address: String): Int? {
        // Values are keyed by BluetoothDevice, so the address is first turned into the adapter's
        // device object. The result is null when the adapter is missing or no value is stored.
        val device = adapter?.getRemoteDevice(address) ?: return null
        synchronized(rssiByAddress) {
            return rssiByAddress[device]
        }
    }

    override fun getPriority(address: String): Int? {
        val device = adapter?.getRemoteDevice(address) ?: return null
        synchronized(signalStrengths) {
            return signalStrengths[device]
        }
    }

    override fun addDevice(request: BluetoothAddressListener) {
        synchronized(extrasRequests) {
            // Removes the request; when that empties the list, the timer id is passed to the
            // scheduler and cleared.
            if (extrasRequests.remove(request) && extrasRequests.isEmpty()) {
                scheduler.hasPending(extrasTimerId)
                extrasTimerId = 0L
            }
        }
    }

    override fun removeDevice(request: BluetoothAddressListener) {
        synchronized(extrasRequests) {
            // Adds the request. The first one triggers an immediate RSSI read and schedules the
            // extras timer after PERIODIC_TASK_DELAY (5000 ms), replacing any earlier id.
            extrasRequests.add(request)
        }
        if (extrasRequests.size == 1) {
            readAllRssi()
            scheduler.hasPending(extrasTimerId)
            extrasTimerId = 0L
            extrasTimerId = scheduler.scheduleOnce(
                PERIODIC_TASK_DELAY,
                this,
                "ble extras timer"
            )
        }
    }

    override fun onTick(id: Long) {
        // Scheduler ticks are moved onto the handler, so timer work runs on the main looper.
        handler.post(BleTimerTask(this, id, 1))
    }

    override fun postRunnable(r: Runnable) {
    }

    override fun dispatchMessage(message: Message) {
        // Message 1 stops scanning and message 2 starts it; any other value of what is ignored.
        val what = message.what
        if (what != WHAT_STOP_SCANNING) {
            if (what == WHAT_START_SCANNING) {
                setScanning(true)
            }
        } else {
            setScanning(false)
        }
    }

    /**
     * Closes a device's connection if one is recorded. An unknown address returns at once, without
     * marking the device or touching the queue. With removeConnection the map entry is removed as
     * well, and with markRemoved the device is added to removedDevices.
     */
    fun disconnect(device: BluetoothDevice, removeConnection: Boolean, markRemoved: Boolean) {
        val address = device.address
        var connection: GattConnection? = null
        synchronized(connections) {
            val c = connections[address] ?: return
            connection = c
            if (removeConnection) {
                connections.remove(address)
            }
        }
        if (markRemoved) {
            synchronized(removedDevices) {
                removedDevices.add(device)
            }
        }
        connection?.disconnect()

        // Drop queued operations for this device and restart the queue if the running one belongs to it
        val queue = gattQueue
        val cancelCurrent: Boolean
        synchronized(queue) {
            // owner holds the waiting GattOperations and extra holds the running one. Both are
            // read under the queue's lock, so the check of the running operation matches the
            // purge.
            val iterator = (queue.owner as LinkedBlockingQueue<*>).iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as GattOperation).gatt!!.device.address == address) {
                    iterator.remove()
                }
            }
            val current = queue.extra as GattOperation?
            cancelCurrent = current != null && current.gatt!!.device.address == address
        }
        if (cancelCurrent) {
            // processQueue runs after the lock is released and moves past the operation that was
            // cancelled.
            queue.processQueue()
        }
    }

    fun setScanning(scanning: Boolean) {
        // Starting a scan clears any targeted-scan state through resetScan; stopping clears the
        // full-scan flag and any queued stop message. The scanner is stopped only when the
        // combined flag goes from true to false. For example, with pendingScan true and scanning
        // false, even setScanning(true) turns the combined flag false and stops the scanner.
        val oldValue = this.scanning || pendingScan
        if (scanning) {
            resetScan()
        } else {
            this.scanning = false
            handler.removeMessages(WHAT_STOP_SCANNING)
        }
        val oldValue2 = this.scanning || pendingScan
        if (oldValue && !oldValue2) {
            logger.info("(BLE) Stopping scanning")
            val scanner: BluetoothLeScanner? = adapter?.bluetoothLeScanner
            if (scanner == null) {
                logger.error("(BLE) Failed to stop scanning (no scanner)")
            } else {
                try {
                    scanner.stopScan(scanCallback)
                } catch (e: Throwable) {
                    logger.exception("(BLE) Failed to stop scanning", e)
                }
            }
        }
    }

    fun resetScan() {
        // Clears everything that ties the scan to one device, empties the found-device sets, and
        // cancels any queued start message.
        pendingScan = false
        pendingCallback = null
        pendingName = null
        pendingAddress = null
        synchronized(seenDevices) {
            seenDevices.clear()
        }
        synchronized(discoveredDevices) {
            discoveredDevices.clear()
        }
        handler.removeMessages(WHAT_START_SCANNING)
    }

    fun findDevice(address: String): BluetoothLeDevice? {
        // Looks up a description by NAME_ORDER using the given key; returns null when
        // d_2.p(address) holds.
        if (d_2.p(address)) return null
        synchronized(devices) {
            return ParseUtils.findFirst(DeviceComparator.NAME_ORDER, address, devices) as BluetoothLeDevice?
        }
    }

    fun findLeDevice(name: String?): BluetoothLeDevice? = findDevice(name ?: "")

    /** A scan found the device: its signal strength is logged and kept. */
    fun onDeviceDiscovered(device: BluetoothDevice, rssi: Int) {
        logSignalStrength(device, rssi)
    }

    /** Connects directly (not on timeout) to the device with the address. */
    fun connect(address: String) {
        val device = adapter?.getRemoteDevice(address) ?: return
        connect(device, false)
    }

    fun readAllRssi() {
        // Holds the connections lock while each readRssi runs, so a battery operation is also
        // queued for every connected entry.
        synchronized(connections) {
            for (c in connections.values) {
                readRssi(c.gatt)
            }
        }
    }

    fun connect(device: BluetoothDevice, connectOnTimeout: Boolean) {
        // Returns early when the filter's isDeviceSupported is true. Otherwise it reuses or
        // creates the GattConnection for the address under the map lock.
        if ((filterProvider.get() as DeviceFilter).isDeviceSupported(device)) {
            return
        }
        val address = device.address
        val name = DeviceNames.nameOf(device)
        var connection: GattConnection?
        synchronized(connections) {
            connection = connections[address]
            if (connection == null) {
                connection = GattConnection(context, gattCallback, device)
                connections[address] = connection!!
            }
        }
        val c = connection ?: return
        var gatt = c.gatt
        // A new GATT is opened only when none exists or the autoConnect mode differs. The old link
        // is closed first, so each connection holds at most one open GATT. For example, a
        // connection opened with autoReconnect false is closed and reopened in auto mode when
        // connectOnTimeout is true.
        if (gatt == null || connectOnTimeout != c.autoReconnect) {
            c.disconnect()
            c.autoReconnect = connectOnTimeout
            AppLog.logger.info("(BLE) Connecting to ${DeviceNames.describe(c.device)} auto $connectOnTimeout")
            gatt = null
            try {
                // connectGatt's second argument is the autoConnect flag, and TRANSPORT_LE requests
                // a low-energy link. A thrown exception leaves gatt null, which is logged below.
                gatt = c.device.connectGatt(c.context, connectOnTimeout, c.callback, BluetoothDevice.TRANSPORT_LE)
            } catch (e: Throwable) {
            }
            c.gatt = gatt
        }
        if (gatt == null) {
            logger.error("(BLE) Failed to connect to $address ($name) (received null gatt)")
        }
    }

    fun logSignalStrength(device: BluetoothDevice?, rssi: Int): Boolean {
        // Returns false for a null device or a non-negative RSSI; otherwise it logs a quality
        // label and stores the value. For example, -60 is below -50 and above -75, so it is Good;
        // -95 is Bad because Poor needs a value above -95.
        if (device == null) return false

        if (rssi >= 0) return false

        val name = device.name
        val priority = when {
            rssi >= highThreashold -> "Excellent"
            rssi > mediumThreashold -> "Good"
            rssi > midThreashold -> "Medium"
            rssi > lowThreshold -> "Poor"
            else -> "Bad"
        }

        logger.info("(BLE) Bluetooth info, device name: $name, signal strength: $rssi connection quality: $priority")

        synchronized(signalStrengths) {
            signalStrengths[device] = rssi
            return true
        }
    }

    fun readRssi(gatt: BluetoothGatt?) {
        // Skips a GATT that is not connected. Otherwise it requests the RSSI, which Android
        // reports through the GATT callback, and, when the device exposes the characteristic,
        // queues an operation on it with no callback.
        gatt ?: return
        if (!isConnected(gatt.device.address)) {
            return
        }

        try {
            gatt.readRemoteRssi()
        } catch (e: Throwable) {
        }

        val queue = gattQueue
        // Battery service / battery level characteristic
        val batteryLevel = BluetoothUuidUtil.toUuid("0000180F-0000-1000-8000-00805F9B34FB")?.let { serviceUuid ->
            val service: BluetoothGattService? = try {
                gatt.getService(serviceUuid)
            } catch (e: Throwable) {
                null
            }
            service?.let { s ->
                BluetoothUuidUtil.toUuid("00002A19-0000-1000-8000-00805F9B34FB")?.let {
                    try {
                        s.getCharacteristic(it)
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
        }
        if (batteryLevel != null) {
            val operation = GattOperation()
            operation.gatt = gatt
            operation.characteristic = batteryLevel
            operation.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            operation.callback = null
            queue.enqueueTransaction(operation)
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the extras timer fires: 5 seconds.
         */
        const val PERIODIC_TASK_DELAY = 5 * 1000L
        /**
         * Message codes handled by dispatchMessage.
         */
        const val WHAT_STOP_SCANNING = 1
        const val WHAT_START_SCANNING = 2

        /**
         * RSSI bounds in dBm used by logSignalStrength; Excellent includes -50 itself, while each
         * lower band excludes its lower bound.
         */
        val highThreashold = -50
        val mediumThreashold = -75
        val midThreashold = -85
        val lowThreshold = -95

        @JvmStatic
        fun getConnection(u: BluetoothController, gatt: BluetoothGatt): GattConnection? {
            val device = gatt.device
            var check = u.scanning || u.pendingScan
            if (!check) {
                val buttons = u.contacts.getBleButtons()
                buttons?.let {
                    for (b in it) {
                        if ((b.id ?: "") == gatt.device.address) {
                            check = true
                            break
                        }
                    }
                }
            }
            if (!check || !u.active) {
                u.logger.info("(BLE) Check gatt failed for  ${DeviceNames.describe(device)}")
                u.disconnect(device, true, true)
                return null
            }
            synchronized(u.connections) {
                return u.connections[device.address]
            }
        }

        @JvmStatic
        fun resolveDevice(u: BluetoothController, gatt: BluetoothGatt): BluetoothLeDevice? {
            var device: BluetoothLeDevice? = null
            synchronized(u.devices) {
                val gattName = DeviceNames.nameOf(gatt.device)
                device = if (d_2.p(gattName)) {
                    null
                } else {
                    ParseUtils.findSorted(DeviceComparator.PLAIN_ORDER, gattName, u.devices) as BluetoothLeDevice?
                }
                if (device == null) {
                    if (!d_2.p(gattName)) {
                        device = ParseUtils.findFirst(DeviceComparator.ADDRESS_ORDER, gattName, u.devices) as BluetoothLeDevice?
                    }
                    if (device == null) {
                        val services = gatt.services
                        for (i in 0 until u.devices.size) {
                            val o = u.devices[i]
                            val serviceUuid = BluetoothUuidUtil.toUuid(o.buttonService)
                            val service: BluetoothGattService? = if (serviceUuid != null) {
                                try {
                                    gatt.getService(serviceUuid)
                                } catch (e: Throwable) {
                                    null
                                }
                            } else {
                                null
                            }
                            if (service != null) {
                                val characteristicUuid = BluetoothUuidUtil.toUuid(o.buttonCharacteristic)
                                val characteristic = if (characteristicUuid != null) {
                                    try {
                                        service.getCharacteristic(characteristicUuid)
                                    } catch (e: Throwable) {
                                        null
                                    }
                                } else {
                                    null
                                }
                                // hasButtonService is checked against the gatt's full service list,
                                // not just the button service.
                                if (characteristic != null && o.hasButtonService(services)) {
                                    val uuid = characteristic.uuid
                                    // The characteristic's UUID is checked again against the
                                    // parsed button characteristic before this description is
                                    // chosen.
                                    if (uuid != null && uuid == BluetoothUuidUtil.toUuid(o.buttonCharacteristic)) {
                                        device = o
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (device == null) {
                u.logger.error("(BLE) Failed to find a matching device for ${DeviceNames.describe(gatt.device)}")
            }
            return device
        }
    }
}
