/*
 * Adds buttons automatically when a wireless accessory connects, and in the mapAndUnmap mode
 * removes them again on a disconnect or on an AccountFlagEvent whose flag is false.
 * registerCallbacks must run first. It opens a coroutine scope on the given dispatcher, joins the
 * PlayerController's listeners, registers with the CallbackRegistry and collects the bus through
 * an ActionHandler; unregisterCallbacks undoes each of these steps. Every button that
 * autoAddButton adds, or finds already present, is appended to pendingButtons, which
 * removeAutoAddedButtons walks and then clears.
 */
package app.account2

import android.bluetooth.BluetoothDevice
import app.account3.AccountManager2
import app.actions.ActionHandler
import app.bluetooth.BluetoothController
import app.bus.CodeEventSource
import app.chat.ChatItem
import app.dispatch2.ConfigStore
import app.di.DelegateProvider
import app.event.AccountFlagEvent
import app.geom.DebugLog
import app.ui.LogSink
import app.ui.SignInManager
import audio.BluetoothDeviceListener
import audio.PlayerController
import cloudbridge.DeviceNames
import com.seldezo.ui.CallbackRegistry
import com.seldezo.ui.ContactSelectionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineDispatcher
import tg.ImageLoaderProvider
import java.util.ArrayList

class PttButtonAutoAdder(
    val logger: LogSink,
    private val config: ConfigStore,
    val pttButtonsProvider: DelegateProvider,
    private val signInManagerProvider: DelegateProvider,
    val audioManagerProvider: DelegateProvider,
    private val blueMeltatiaSdkConnectionProvider: ImageLoaderProvider<*>,
    private val pttBusProvider: ImageLoaderProvider<*>,
    private val scope: CoroutineDispatcher,
    private val accountsProvider: DelegateProvider
) : CallbackRegistrar, BluetoothDeviceListener, ContactSelectionListener {
    /**
     * Every access in this class locks the list itself. As an ArrayList it keeps duplicates, so a
     * button reported twice is held twice.
     */
    val pendingButtons = ArrayList<Account2>()
    /**
     * A new scope is made on each registerCallbacks call; unregisterCallbacks cancels the latest
     * one but leaves the field set.
     */
    private var job: CoroutineScope? = null
    override fun registerCallbacks(callbacks: CallbackRegistry?) {
        val newJob = CoroutineScope(scope)
        job = newJob
        (audioManagerProvider.get() as PlayerController?)?.addListener(this)
        callbacks?.addCallback(this)
        (pttBusProvider.get() as CodeEventSource).collectAll(newJob, ActionHandler(this, 5).let { handler -> { item: ChatItem -> handler.invoke(item); Unit } })
    }
    override fun onItemSelected(event: ChatItem) {
        // Only a type-22 event that is an AccountFlagEvent with a false flag triggers removal; a
        // true flag or any other type is ignored.
        if (event.type == 22) {
            (event as? AccountFlagEvent)?.let {
                if (!it.flag) {
                    removeAutoAddedButtons()
                }
            }
        }
    }
    override fun unregisterCallbacks(callbacks: CallbackRegistry?) {
        (audioManagerProvider.get() as PlayerController?)?.removeListener(this)
        callbacks?.removeCallback(this)
        job?.also { it.cancel() }
    }
    /**
     * A disconnect passes every tracked button to removal, not only the buttons of the
     * disconnected device.
     */
    override fun onDeviceConnectionChanged(device: BluetoothDevice, connected: Boolean) {
        if (connected) {
            autoAddButton(device)
        } else {
            removeAutoAddedButtons()
        }
    }
    fun autoAddButton(device: BluetoothDevice) {
        val buttonConfig = config.autoMapButtons().value
        // The config text is matched without regard to case: "MAP" gives MAP_ONLY, "mapandunmap"
        // gives MAP_AND_UNMAP, and anything else gives DISABLED. takeUnless then gives null when
        // the registry is disabled, when isSsoRequired is false, or when the current account
        // cannot use PTT buttons. Both null and DISABLED end the method at the check below.
        val mode = when {
            buttonConfig.equals("map", ignoreCase = true) -> ButtonMode.MAP_ONLY
            buttonConfig.equals("mapAndUnmap", ignoreCase = true) -> ButtonMode.MAP_AND_UNMAP
            else -> ButtonMode.DISABLED
        }.takeUnless {
            (pttButtonsProvider.get() as ButtonRegistry).isDisabled() || !(signInManagerProvider.get() as SignInManager).isSsoRequired() || !(accountsProvider.get() as AccountManager2).getCurrent().canUsePttButtons()
        }
        if (mode == null || mode == ButtonMode.DISABLED) {
            return
        }
        logger.info("(BUTTONS) Detected a wireless accessory ${DeviceNames.describe(device)}")
        val displayName = DeviceNames.getDeviceName(device)
        // A device without an address has already been logged as detected, but nothing is added or
        // tracked for it.
        val address = device.address ?: return
        val buttonRegistry = pttButtonsProvider.get() as ButtonRegistry
        val blueMeltatiaSdkConnection = blueMeltatiaSdkConnectionProvider.get() as BluetoothController
        // Devices the BlueMeltatia SDK supports use the SDK's single button, and the SPP and BLE
        // lookups below are skipped.
        if (blueMeltatiaSdkConnection.isDeviceSupported(device)) {
            // Only the first BlueMeltatia button is checked; if one exists it is tracked and
            // nothing new is added.
            buttonRegistry.getBlueMeltatiaButtons()?.firstOrNull()?.let {
                DebugLog.log("(BUTTONS) Not auto-adding ", DeviceNames.describe(device), " (BlueMeltatia button already exists)", logger)
                onButtonAdded(it)
                return
            }
            val button = blueMeltatiaSdkConnection.getButtonState()
            // The SDK's button is added and tracked only when addButtonChecked, called with
            // checkBlacklist false, returns true.
            if (buttonRegistry.addButtonChecked(button, false)) {
                buttonRegistry.addButton(button)
                onButtonAdded(button)
            }
            return
        }
        // A button that already exists is only tracked so it can be removed again on disconnect
        buttonRegistry.findButtonByAddress(address)?.let {
            DebugLog.log("(BUTTONS) Not auto-adding ", DeviceNames.describe(device), " (SPP button already exists)", logger)
            onButtonAdded(it)
            return
        }
        // A null name skips the name lookup.
        if (displayName?.startsWith("APTT") == true) {
            buttonRegistry.findButtonByName(displayName ?: "")?.let {
                DebugLog.log("(BUTTONS) Not auto-adding ", DeviceNames.describe(device), " (BLE button already exists)", logger)
                onButtonAdded(it)
                return
            }
        }
        buttonRegistry.findBleButton(address)?.let {
            DebugLog.log("(BUTTONS) Not auto-adding ", DeviceNames.describe(device), " (BLE button already exists)", logger)
            onButtonAdded(it)
            return
        }
        logger.info("(BUTTONS) Auto-adding button ".plus(DeviceNames.describe(device)))
        // Both calls are handed onButtonAdded, so each button they report back is appended to
        // pendingButtons.
        buttonRegistry.addButtonByAddress(address, displayName, false, this::onButtonAdded)
        buttonRegistry.addButtonAsync(address, displayName, false, this::onButtonAdded)
    }
    /**
     * Uses the same mapping as autoAddButton but leaves out the SSO condition, so removal can run
     * in a state where adding would return early.
     */
    fun getAutoAddMode(): ButtonMode? {
        val buttonConfig = config.autoMapButtons().value
        return when {
            buttonConfig.equals("map", ignoreCase = true) -> ButtonMode.MAP_ONLY
            buttonConfig.equals("mapAndUnmap", ignoreCase = true) -> ButtonMode.MAP_AND_UNMAP
            else -> ButtonMode.DISABLED
        }.takeUnless {
            (pttButtonsProvider.get() as ButtonRegistry).isDisabled() || !(accountsProvider.get() as AccountManager2).getCurrent().canUsePttButtons()
        }
    }
    fun onButtonAdded(button: Account2) {
        synchronized(pendingButtons) {
            pendingButtons.add(button)
        }
    }
    fun removeAutoAddedButtons() {
        // In MAP_ONLY, DISABLED or null mode, the tracked buttons stay in the list untouched.
        if (getAutoAddMode() == ButtonMode.MAP_AND_UNMAP) {
            synchronized(pendingButtons) {
                for (button in pendingButtons) {
                    logger.info("(BUTTONS) Auto-removing button ${button.getDescription()}")
                    (pttButtonsProvider.get() as ButtonRegistry).removeButtonChecked(button, false)
                }
                // The list is cleared after the loop, whatever the removeButtonChecked calls
                // returned.
                pendingButtons.clear()
            }
        }
    }
}
