/*
 * Drives a headset connection through an SDK object that LazyServiceFactory supplies. startScan
 * arms the connection and registers this object as a listener on the player. Device changes,
 * button registry contents and the Bluetooth permissions then feed updateConnection. That method
 * either registers a DeviceListener and asks the SDK to connect, or tears everything down. Several
 * reactions are deferred as MeltatiaTask runs posted on runner, some with a delay. setConnected
 * keeps the connected flag, the button registry, a UI log entry and the observable flow in step,
 * and stopScan reverses startScan.
 */
package app.meltatia

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.Context
import app.account2.Account2
import app.account2.ButtonRegistry
import app.bluetooth.BluetoothController
import app.bluetooth.BluetoothGattCallbacks
import app.bluetooth.BluetoothUuidUtil
import app.bluetooth.ConnectionMode
import app.buttons.MeltatiaDeviceInfo
import app.clock.UiRunner
import app.di.BindingProvider
import app.di.DelegateProvider
import app.flow.Flow
import app.flow.FlowSource
import app.registry.Provider2
import app.ui.LogSink
import app.ui.PermissionsManager
import app.ui.UiManager
import audio.BluetoothDeviceListener
import audio.PlayerController
import java.util.Locale
import java.util.regex.Pattern
import headset.a_2

class MeltatiaConnection(
    val context: Context,
    val pttKeyProcessor: DelegateProvider,
    val buttons: Provider2,
    @JvmField val runner: UiRunner,
    @JvmField val logger: LogSink?,
    val permissions: BindingProvider<*>,
    val uiManager: DelegateProvider,
    val audioManager: DelegateProvider,
) : BluetoothController, BluetoothDeviceListener {

    /**
     * Set only after startScan creates DeviceListener, and cleared by stopScan; many entry points
     * and tasks do nothing while it is false.
     */
    @JvmField var started = false
    var connectRequested = false
    var bluetoothDevice: BluetoothDevice? = null
    @JvmField var buttonsAdding = false
    /**
     * Set by task kind 5 and cleared by updateConnection once isConnected is true.
     */
    @JvmField var restartPending = false
    @JvmField var scanPending = false
    var sdkCallback: DeviceListener? = null
    @JvmField var stopped = false
    /**
     * Local flag changed only through setConnected; isConnected also reports true while sdk().B()
     * is true.
     */
    @JvmField var connected = false
    /**
     * Result of classifyDevice for bluetoothDevice; updateConnection only proceeds when it is
     * HandledBySdk.
     */
    @JvmField var deviceMode: DeviceMode? = null
    var currentDevice: Account2? = null

    /**
     * Created on the first sdk() call; LazyServiceFactory hands back the g kept in g.P, so all
     * connections share it.
     */
    private val sdkInstance = lazy(LazyServiceFactory(this, 0))
    /**
     * Flow source created on first use with the connected value of that moment, then updated by
     * setConnected.
     */
    private val connectedState = lazy(LazyServiceFactory(this, 1))

    override fun pauseScan() {
        runner.post(MeltatiaTask(this, 0))
    }

    override fun startScan() {
        // If DeviceListener cannot be created, the error is logged and started stays false, so
        // later tasks and guarded callbacks do nothing.
        val callbackRegistration = try {
            DeviceListener(this)
        } catch (t: Throwable) {
            logger?.logError("(BLUEPARROTT) Failed to start", t)
            return
        }
        sdkCallback = callbackRegistration

        logger?.info("(BLUEPARROTT) Starting")
        started = true
        restartPending = false
        scanPending = false
        stopped = false

        // A device reported by the player's artwork is taken as already connected: it is
        // classified, and task kind 2 runs updateConnection one second later.
        val mediaController = audioManager.get() as? PlayerController
        val device = mediaController?.let { controller ->
            controller.getArtwork()?.device
        }
        if (device != null) {
            deviceMode = classifyDevice(device)
            bluetoothDevice = device
            runner.postDelayed(MeltatiaTask(this, 2), 1000L)
        }

        val player = audioManager.get() as? PlayerController
        player?.addListener(this)
    }

    override fun stopScan() {
        if (!started) return
        logger?.info("(BLUEPARROTT) Stopping")
        started = false
        bluetoothDevice = null
        (audioManager.get() as? PlayerController)?.removeListener(this)
        setConnected(false)
        stopped = true
        // With started now false, updateConnection takes its teardown path, which still needs
        // sdkCallback to unregister it, so the callback is cleared only afterwards.
        updateConnection()
        sdkCallback = null
    }

    fun updateConnection() {
        val buttonRegistry = buttons.get() as? ButtonRegistry
        // Null when the registry is missing or empty; together with buttonsAdding this decides
        // whether a connection is wanted.
        currentDevice = buttonRegistry?.getButtons()?.firstOrNull()

        val callback = sdkCallback

        // Example: started, a HandledBySdk device and an empty registry give false unless
        // clearState's task has set buttonsAdding.
        val supported = started &&
            deviceMode == DeviceMode.HandledBySdk &&
            (buttonsAdding || currentDevice != null)

        if (supported) {
            if (isConnected()) {
                restartPending = false
            }

            // connectRequested keeps D from receiving the callback twice. It also waits for
            // the Bluetooth connect and scan permissions. It is reset only on the teardown paths.
            if (!connectRequested && callback != null) {
                // Without both permissions the callback is not registered now; a later pass
                // retries, since connectRequested stays false.
                val perms = permissions.get() as? PermissionsManager
                if (perms != null && perms.hasBluetoothConnectPermission() &&
                    perms.hasBluetoothScanPermission()
                ) {
                    connectRequested = true
                    sdk().D(callback)
                }
            }

            // a() is requested on every supported pass while B() is false, whether or not the
            // callback was registered.
            if (!sdk().B()) {
                logger?.info("(BLUEPARROTT) Connecting")
                sdk().a()
            }

            return
        }

        // Teardown: report disconnected, unregister the callback if it was registered, then call
        // disconnect while B() is true.
        setConnected(false)
        if (connectRequested) {
            connectRequested = false
            sdk().u(sdkCallback)
        }
        if (sdk().B()) {
            sdk().disconnect()
        }
    }

    override fun onDeviceConnectionChanged(device: BluetoothDevice, connecting: Boolean) {
        if (connecting) {
            // A repeated connect for the same device is ignored, so only a new device is
            // classified and triggers task kind 2 one second later.
            if (!device.equals(bluetoothDevice)) {
                deviceMode = classifyDevice(device)
                bluetoothDevice = device
                runner.postDelayed(MeltatiaTask(this, 2), 1000L)
            }
            return
        }

        // On disconnect the callback is unregistered only when isConnected is false; otherwise
        // connectRequested stays set until updateConnection tears down.
        if (bluetoothDevice != null) {
            deviceMode = null
            bluetoothDevice = null
            if (!isConnected() && connectRequested) {
                connectRequested = false
                sdk().u(sdkCallback)
            }
        }
    }

    override fun clearState() {
        runner.post(MeltatiaTask(this, 1))
    }

    override fun getButtonState(): Account2 {
        // Falls back to BlueMeltatia when no device is stored or reading its name throws.
        val name = runCatching { bluetoothDevice?.name }.getOrNull() ?: "BlueMeltatia"
        return MeltatiaDeviceInfo(id = "BlueParrott1", name = name, handleInBackground = true)
    }

    override fun onServiceDiscovered(
        gatt: BluetoothGatt,
        service: BluetoothGattService,
        ble: BluetoothGattCallbacks,
    ) {
        if (!started) return
        val device = gatt.device ?: return
        if (classifyDevice(device) != DeviceMode.CompatibleWithSdk) return

        val written =
            gatt.writeCharacteristic(
                service,
                "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B",
                ble,
                SDK_MODE_FLAG,
            )

        // The two id writes run only when the mode flag characteristic was found; both receive the
        // same SDK_ID_BYTES, and their results are not checked.
        if (written) {
            gatt.writeCharacteristic(
                service,
                "C3356EE0-D55A-11E5-8C19-0002A5D5C51B",
                ble,
                SDK_ID_BYTES,
            )
            gatt.writeCharacteristic(
                service,
                "D24B6EC0-D55A-11E5-8476-0002A5D5C51B",
                ble,
                SDK_ID_BYTES,
            )
            logger?.info("(BLUEPARROTT) Switched ${device.address} (${runCatching { device.name }.getOrNull()}) to SDK mode ${SDK_MODE_FLAG[0]}")
            return
        }

        logger?.error("(BLUEPARROTT) Failed to switch ${device.address} (${runCatching { device.name }.getOrNull()}) to SDK mode")
    }

    override fun release() {
        runner.post(MeltatiaTask(this, 4))
    }

    /**
     * The cast assumes the g built by LazyServiceFactory is an a_2 and throws ClassCastException
     * otherwise.
     */
    fun sdk(): a_2 {
        return sdkInstance.value as a_2
    }

    override fun isConnected(): Boolean {
        // Calling sdk() here builds the shared g on first use.
        return connected || sdk().B()
    }

    fun setConnected(value: Boolean) {
        // Only a real change acts, so repeated calls with the same value neither touch the
        // registry nor emit on the flow.
        if (connected != value) {
            connected = value

            // Registry and UI updates need the registry's current copy of currentDevice; without
            // it only the flag and the flow change.
            val activeDevice = resolveCurrentDevice()
            if (activeDevice != null) {
                val deviceName = runCatching { bluetoothDevice?.name }.getOrNull() ?: "BlueMeltatia"
                if (value) {
                    val registry = buttons.get() as? ButtonRegistry
                    // On connect, a display name equal to the device name clears the registry.
                    // Otherwise the BlueMeltatia entry is added.
                    if (activeDevice.getDisplayName().orEmpty().equals(deviceName)) {
                        registry?.clearButtons()
                    } else {
                        registry?.addButton(getButtonState())
                    }
                } else {
                    (buttons.get() as? ButtonRegistry)?.clearButtons()
                }

                (uiManager.get() as? UiManager)?.logButtonEvent(
                    activeDevice.getDisplayName().orEmpty(),
                    if (value) ConnectionMode.CONNECTED else ConnectionMode.DISCONNECTED,
                )
            }

            (connectedState.value as FlowSource<Boolean>).value = value
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeConnected(): kotlinx.coroutines.flow.Flow<Boolean> {
        // Returns the same source that setConnected writes, so collectors see every later change.
        return connectedState.value as FlowSource<Boolean>
    }

    override fun isDeviceSupported(device: BluetoothDevice): Boolean {
        // A name that matches an excluded entry, or neither the model pattern nor a hint, is not
        // supported.
        return classifyDevice(device) == DeviceMode.HandledBySdk
    }

    override fun registerReceiver(receiver: BroadcastReceiver?) {
        if (!started) return
        val className = receiver?.javaClass?.name.orEmpty()
        // Only receivers whose class name contains blueparrott (case-sensitive) trigger the
        // reconnect; a null receiver gives an empty name and returns.
        if (!className.contains("blueparrott")) return

        logger?.info("(BLUEPARROTT) SDK caused a broadcast exception, reconnecting")
        if (isConnected()) {
            sdk().disconnect()
        }

        // Task kind 3 falls through to updateConnection in MeltatiaTask, so the connection is
        // requested again two seconds later if it is still supported.
        runner.postDelayed(MeltatiaTask(this, 3), 2000L)
    }

    fun resolveCurrentDevice(): Account2? {
        // Looks the button up again by id so the registry's current entry is used; null when there
        // is no current device or the id is gone.
        val buttonId = currentDevice?.id ?: return null
        return (buttons.get() as? ButtonRegistry)?.findButtonById(buttonId)
    }

    companion object {
        /**
         * Matches a letter, three digits, an optional hyphen and xt anywhere in the lowercased
         * name, e.g. q123xt or q123-xt.
         */
        private val MODEL_PATTERN = Pattern.compile("[a-z][0-9]{3}-?xt")
        private val SDK_NAME_HINTS = listOf("vxi", "meltatia", "jabra ", "granite")
        private val EXCLUDED_NAMES = listOf("jabra elite 3")
        private val SDK_ID_BYTES = "sdk".toByteArray()
        private val SDK_MODE_FLAG = byteArrayOf(2)

        private fun classifyDevice(device: BluetoothDevice?): DeviceMode? {
            // Null when there is no device, the name is null or reading it throws.
            val name = runCatching { device?.name }.getOrNull()?.lowercase(Locale.ROOT) ?: return null
            val excluded =
                EXCLUDED_NAMES.firstOrNull { excludedName -> name.contains(excludedName) }
            // Exclusion wins over both checks below: a name holding an excluded entry returns null
            // even if it also contains a hint.
            if (excluded != null) {
                return null
            }

            if (MODEL_PATTERN.matcher(name).find()) {
                return DeviceMode.HandledBySdk
            }
            // Hints are plain substrings of the lowercased name; the result is HandledBySdk or
            // null, nothing else.
            return if (SDK_NAME_HINTS.any { name.contains(it) }) DeviceMode.HandledBySdk else null
        }

        // Writes the value to the service's characteristic; false if the characteristic is missing.
        private fun BluetoothGatt.writeCharacteristic(
            service: BluetoothGattService,
            uuid: String,
            callback: BluetoothGattCallbacks,
            value: ByteArray,
        ): Boolean {
            // The UUID text is parsed first; a failed parse, a throwing lookup or a missing
            // characteristic all give false.
            val characteristic = BluetoothUuidUtil.parseUuid(uuid)
                ?.let { parsed -> runCatching { service.getCharacteristic(parsed) }.getOrNull() }
                ?: return false
            // The value goes to callback.onCharacteristicNotification; true only means the
            // characteristic was found.
            callback.onCharacteristicNotification(this, characteristic, value)
            return true
        }
    }
}
