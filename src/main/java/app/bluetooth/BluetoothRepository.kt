/*
 * Holds Bluetooth pairing and connection state as flows: a paired-device set, a pairing flag, the
 * address being paired, a connected-device set and a stream of newly bonded devices. Each mutable
 * flow has a read-only view for collectors. Bond results update the connected set and clear the
 * pairing address, while beginPairing, addDevice and refreshDevice start pairing and keep the
 * paired set current. Sets are replaced by new values rather than mutated, so the StateFlows emit.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import audio.PlayerController
import app.di.DelegateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class BluetoothRepository internal constructor(
    val audioManager: DelegateProvider,
    val scope: CoroutineScope,
) : BluetoothStateListener {
    public val pairedDevices: MutableStateFlow<Set<BluetoothDevice>> = MutableStateFlow(emptySet())

    public val pairedDevicesFlow: StateFlow<Set<BluetoothDevice>> = this.pairedDevices.asStateFlow()

    public val pairingFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)

    public val pairingFlagFlow: StateFlow<Boolean> = this.pairingFlag.asStateFlow()

    /**
     * Holds an address string. onBondResult clears it when the reported device's address matches,
     * and BluetoothPairingTimeoutCoroutine clears it after its delay.
     */
    public val pairingDevice: MutableStateFlow<String?> = MutableStateFlow(null)

    public val pairingDeviceFlow: StateFlow<String?> = this.pairingDevice.asStateFlow()

    public val connectedDevices: MutableStateFlow<Set<BluetoothDevice>> = MutableStateFlow(emptySet())

    public val connectedDevicesFlow: StateFlow<Set<BluetoothDevice>> = this.connectedDevices.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until current subscribers take the
     * value, and a device emitted while there is no subscriber is lost.
     */
    private val events: MutableSharedFlow<BluetoothDevice> = MutableSharedFlow()

    public val eventsFlow: SharedFlow<BluetoothDevice> = this.events.asSharedFlow()

    /**
     * Set by beginPairing and compared with discovered device names. It is cleared after a match
     * or by ClearPairingStateAction.
     */
    public var pendingPairingName: String? = null

    public var pairingJob: Job? = null

    var pairingPending: Boolean = false

    /**
     * Cancels pairingJob first, then updates connectedDevices by case: a successful device is
     * added and announced, a failed device is removed, and a null device rebuilds the set from the
     * current connection.
     */
    override fun onBondResult(device: BluetoothDevice?, success: Boolean) {
        val job = this.pairingJob
        if (job != null) {
            job.cancel(null)
        }

        val set = this.connectedDevices
        if (success && device != null) {
            set.value = set.value + device
            // emit suspends, so it runs in a coroutine on scope, and this method returns without
            // waiting for subscribers.
            this.scope.launch { this@BluetoothRepository.events.emit(device) }
        } else if (device != null) {
            set.value = set.value - device
        } else {
            // With a null device, the set becomes the getArtwork() connection's device alone, or
            // empty when there is no connection or it has no device.
            var connection = (audioManager.get() as PlayerController).getArtwork()
            val connectionDevice = if (connection != null) connection.getDevice() else null
            val newValue = if (connectionDevice != null) {
                setOf(connectionDevice)
            } else {
                setOf()
            }
            set.value = newValue
        }

        val pending = this.pairingDevice
        // A null device always clears the pending address. A device clears it only when its
        // address equals the stored one, so a result for a different device leaves the pending
        // address unchanged.
        val shouldClear = device == null || device.getAddress() == pending.value
        if (shouldClear) {
            pending.value = null
        }
    }

    /**
     * These callbacks leave repository state unchanged.
     */
    override fun onDeviceRemoved(device: BluetoothDevice?) {}

    override fun onBondStateChanged(
        device: BluetoothDevice?,
        state: ConnectionState,
        oldState: ConnectionState,
    ) {}

    override fun onHeadsetAvailable(device: BluetoothDevice?, available: Boolean) {}

    override fun onHeadsetConnectionChanged(device: BluetoothDevice?, available: Boolean) {}

    /**
     * Raises pairingFlag and stores the name that BluetoothDeviceFoundHandler matches, then closes
     * any current getArtwork() connection; ClearPairingStateAction lowers the flag and drops the
     * name.
     */
    public fun beginPairing(configName: String?) {
        this.pairingFlag.value = true
        this.pendingPairingName = configName
        val connection = (audioManager.get() as PlayerController).getArtwork()
        connection?.close()
    }

    /** A device that finished bonding joins the paired devices. */
    public fun addDevice(address: String) {
        val device = remoteDevice(address) ?: return
        // Drops any entry with the same address before adding, so the set keeps one entry per
        // address. Example: with {old entry for X}, adding X gives {fresh device for X}.
        this.pairedDevices.value = this.pairedDevices.value.filterNot { it.address == address }.toSet() + device
    }

    /** Reads the device's bond state again: a device that is no longer bonded leaves the paired devices. */
    public fun refreshDevice(address: String) {
        val device = remoteDevice(address) ?: return
        val others = this.pairedDevices.value.filterNot { it.address == address }.toSet()
        // A device still in BOND_BONDED replaces its old entry; in any other bond state it is only
        // removed.
        this.pairedDevices.value = if (device.bondState == BluetoothDevice.BOND_BONDED) others + device else others
    }

    /** The device that is connected now, or null when none is. */
    public fun getActiveDevice(): BluetoothDevice? = this.connectedDevices.value.firstOrNull()

    /** The adapter's device of the address, or null without an adapter or for an invalid address. */
    private fun remoteDevice(address: String): BluetoothDevice? = try {
        android.bluetooth.BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(address)
    } catch (e: IllegalArgumentException) {
        null
    }
}
