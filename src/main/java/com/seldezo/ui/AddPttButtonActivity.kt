/*
 * Runs a dialog that waits for a push-to-talk button to be pressed so it can be added, and
 * finishes once the key dispatcher reports a key or a reset. onResume does several things: it puts
 * the button registry into detecting mode, registers this activity and the injected input listener
 * with the dispatcher, builds the dialog the first time, and starts the Bluetooth scans. onPause
 * removes the listeners. onStop removes the connection listener, ends detection, stops both scans
 * and then pushes the USB button ids to the player controller. The dialog text is chosen from
 * Bluetooth support, location state and permissions, and the Aina switch follows the scanState
 * config entry.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import audio.PlayerController
import app.bluetooth.BluetoothController
import app.bluetooth.BluetoothManager2
import app.ui.AppServices
import app.ui.PermissionsManager
import app.kotlin_result.AppUtils
import app.dispatch2.ConfigEntry
import dagger.hilt.android.AndroidEntryPoint
import app.buttons.BluetoothLeButtonProfile
import inject.Provider2
import account.NullAccount
import javax.inject.Inject
import app.messages.VoiceController
import app.account2.ButtonKeyDispatcher
import app.account2.ButtonRegistry
import ptt.PttButton
import app.account2.PttButtonListener
import app.account2.PttKeyHandler
import app.resources.Layouts
import app.resources.StyleIds
import app.resources.ViewIds

/**
 * The activity implements PttButtonListener, so the dispatcher can report button keys and resets
 * to it while it is registered in onResume.
 */
@AndroidEntryPoint
open class AddPttButtonActivity : SeldezoActivityBase(), PttButtonListener {

    /**
     * Root of the inflated dialog layout. It stays null until onResume builds the dialog and after
     * clearViews, which makes updateDialogText return at once.
     */
    var dialogView: View? = null
    var ainaSwitch: CompoundButton? = null
    var instructionsText: TextView? = null
    /**
     * Config entry for the Aina SPP option, taken in onResume with a listener added. clearViews
     * releases it and sets it to null.
     */
    var scanState: ConfigEntry<*>? = null
    /** The settings of the account in use, which are saved when a button option changes. */
    val account: javax.inject.Provider<app.account3.AccountSettings>
        get() = javax.inject.Provider { (accountSupplier.get().invoke() ?: NullAccount).settings }
    /**
     * Set when onResume starts the BluetoothController scan, so onPause stops only a scan that was
     * started here.
     */
    var bluetoothScanStarted = false
    /**
     * Set only when startBluetoothScan reaches BluetoothManager2.startScan, so stopBluetoothScan
     * pauses the manager only for a scan this activity asked for.
     */
    var isScanRequested: Boolean = false
    /**
     * Taken from keyHandler in onCreate. A null value means the app had not finished starting, and
     * onPause and onResume then skip listener and scan setup.
     */
    var pttButtonsHandler: ButtonKeyDispatcher? = null
    /**
     * Connection listener for BluetoothManager2. onResume adds it only while this is null and
     * onStop removes and clears it, so at most one is registered at a time.
     */
    var scanCallback: AddPttButtonListener? = null
    /** Set once a button's key was heard; the dialog forwards no more keys after that. */
    var buttonAssigned = false
    /** The dispatcher that the dialog hands the keys it captures to. */
    val keyEventSink: ButtonKeyDispatcher? get() = pttButtonsHandler
    /**
     * Passes keys seen by the dialog to the base class's key logging.
     */
    fun onDialogKey(keyCode: Int, event: android.view.KeyEvent) = logKeyEvent(keyCode, event)
    /**
     * True while the dialog is shown and finish has not been called on this activity.
     */
    fun isAddingButton(): Boolean = !finishing && isDialogVisible()
    /** Detection is on: onResume's setDetecting(true) suppresses the registry until onStop. */
    fun isCapturingKeys(): Boolean = (AppServices.pttButtonsProvider.get() as ButtonRegistry).isDisabled()
    /**
     * Each injected provider is cast at its use: the scanner to BluetoothController, the scan
     * coordinator to PlayerController, and the input provider to PttButtonListener.
     */
    @Inject
    lateinit var bluetoothScannerProvider: Provider2<*>
    @Inject
    lateinit var scanCoordinatorProvider: Provider2<*>
    @Inject
    lateinit var pttInputProvider: Provider2<*>

    /** Injected as itself, so its own providers are set with the base's fields. */
    override fun injectIfNeeded() {
        // Stops a second injection if the base calls this more than once.
        if (injected) return
        injected = true
        (generatedComponent() as AddPttButtonActivityInjector).injectAddPttButtonActivity(this)
    }

    /**
     * The dispatcher may call this off the main thread. It needs instructionsText, so it does
     * nothing before the dialog is built or after clearViews.
     */
    public override fun onButtonsChanged() {
        val text = instructionsText
        if (text == null) {
            return
        }
        // Off the main thread the call is reposted to the UI thread and runs again there, because
        // the TextView may only be touched on the main thread. The reposted call is skipped if the
        // activity is finishing by then.
        if (mainLooper.thread.id != Thread.currentThread().id) {
            runOnUiThread {
                if (!finishing) {
                    onButtonsChanged()
                }
            }
            return
        }
        val languageManager = AppServices.languageManager
        // Replaces the press prompt set by updateDialogText with the release prompt.
        text.text = languageManager.getString("advanced_ptt_key_waiting_instructions_release")
    }

    /**
     * Collects the ids of the registry's USB buttons and hands them to the player controller as
     * tags. A null button list gives an empty tag list. onStop calls this after detection ends.
     */
    fun updatePttButtons() {
        val buttonRegistry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        val usbButtons = buttonRegistry.getUsbButtons()
        val list = ArrayList<String>()
        if (usbButtons != null) {
            for (i in usbButtons.indices) {
                // A button without an id is left out.
                usbButtons[i].id?.let { list.add(it) }
            }
        }
        (scanCoordinatorProvider.get() as PlayerController).setTags(list)
    }

    /**
     * Starts the BluetoothManager2 scan only when every required permission and location setting
     * is in place. Each failing check logs its reason and returns before isScanRequested is set.
     */
    fun startBluetoothScan() {
        val permissionsManager = AppServices.permissionsProvider.get() as PermissionsManager
        if (permissionsManager.isBluetoothScanPermissionRequired() && !permissionsManager.hasBluetoothScanPermission()) {
            logger.error("(SCAN) Not scanning the devices (bluetooth scan permission is not granted)")
            return
        }
        // Location services must be on whenever either kind of location permission is required,
        // and this is checked before the grants themselves.
        if ((permissionsManager.isLocationPermissionRequired() || permissionsManager.isFineLocationPermissionRequired()) && !AppUtils.isLocationEnabled(applicationContext)) {
            logger.error("(SCAN) Not scanning the devices (location is not enabled)")
            return
        }
        // Either a coarse or a fine grant satisfies the plain location requirement. For example,
        // if only coarse location is required and the app holds only fine location, this check
        // passes.
        if (permissionsManager.isLocationPermissionRequired() && !permissionsManager.hasCoarseLocationPermission() && !permissionsManager.hasFineLocationPermission()) {
            logger.error("(SCAN) Not scanning the devices (location permission is not granted)")
            return
        }
        if (permissionsManager.isFineLocationPermissionRequired() && !permissionsManager.hasFineLocationPermission()) {
            logger.error("(SCAN) Not scanning the devices (fine location permission is not granted)")
            return
        }
        // A missing or disabled manager leaves isScanRequested false, so stopBluetoothScan later
        // does nothing.
        val bluetoothManager = clockProvider.get() as BluetoothManager2?
        if (bluetoothManager != null && bluetoothManager.isEnabled()) {
            isScanRequested = true
            bluetoothManager.startScan()
        }
    }

    /**
     * Pauses the manager only if startBluetoothScan began a scan. When the manager is null the
     * method returns early and isScanRequested keeps its value.
     */
    fun stopBluetoothScan() {
        if (!isScanRequested) {
            return
        }
        val bluetoothManager = clockProvider.get() as BluetoothManager2? ?: return
        bluetoothManager.pause()
        isScanRequested = false
    }

    /**
     * Drops the view references so later updates return early, then releases the scanState entry
     * taken in onResume and clears it so the next dialog can take a new one.
     */
    public override fun clearViews() {
        super.clearViews()
        dialogView = null
        ainaSwitch = null
        instructionsText = null
        val configEntry = scanState
        if (configEntry != null) {
            configEntry.release()
            scanState = null
        }
    }

    /**
     * Shows the Aina switch only when one of the controller's devices is recognised by
     * BluetoothLeButtonProfile as Aina. The switch is disabled while the entry is locked, and it
     * is checked from the entry's value, which is cast to Boolean.
     */
    fun updateAinaSwitch() {
        val sw = ainaSwitch
        val state = scanState
        if (sw == null || state == null) {
            return
        }
        val languageManager = AppServices.languageManager
        sw.text = languageManager.getString("advanced_ptt_key_waiting_aina_switch")
        // 0 and 8 are View.VISIBLE and View.GONE. The loop stops at the first Aina device and
        // keeps 0, or runs past the last device and sets 8, so an empty device list hides the
        // switch.
        var visibility = 0
        var i = 0
        val devices = (scanCoordinatorProvider.get() as PlayerController).getDevices(false)
        while (true) {
            if (i >= devices.size) {
                visibility = 8
                break
            }
            if (BluetoothLeButtonProfile.isAinaDevice(devices[i].name)) {
                break
            }
            i++
        }
        sw.visibility = visibility
        sw.isEnabled = !state.isLocked()
        sw.isChecked = state.value as Boolean
    }

    /**
     * Each call resets the instructions line to the press prompt before choosing the description
     * text.
     */
    fun updateDialogText() {
        val dialog = dialogView ?: return
        val languageManager = AppServices.languageManager
        val clock = clockProvider.get() as BluetoothManager2?
        instructionsText = dialog.findViewById(ViewIds.additional_instructions)
        instructionsText!!.text = languageManager.getString("advanced_ptt_key_waiting_instructions_press")
        var string: String?
        if (clock == null || !clock.isSupported()) {
            if (UiHelpers.hasSystemFeature(applicationContext, "android.hardware.bluetooth")) {
                string = languageManager.getString("advanced_ptt_key_waiting_description_bluetooth")
            } else {
                string = languageManager.getString("advanced_ptt_key_waiting_description")
            }
            dialog.findViewById<TextView>(ViewIds.message).text = string
            return
        }
        if (UiHelpers.hasSystemFeature(applicationContext, "android.hardware.bluetooth")) {
            string = languageManager.getString("advanced_ptt_key_waiting_description_bluetooth_ble")
        } else {
            string = languageManager.getString("advanced_ptt_key_waiting_description_ble")
        }
        // Later assignments override earlier ones. Location off or Bluetooth disabled replaces the
        // BLE description with the help text, and a missing required location grant replaces
        // either with the permission text. For example, with Bluetooth disabled and no location
        // grant where one is required, the permission text is shown.
        if (!AppUtils.isLocationEnabled(applicationContext) || !clock.isEnabled()) {
            string = languageManager.getString("advanced_ptt_key_waiting_help")
        }
        val permissionsManager = AppServices.permissionsProvider.get() as PermissionsManager?
        if (permissionsManager!!.isLocationPermissionRequired() && !permissionsManager.hasCoarseLocationPermission() && !permissionsManager.hasFineLocationPermission()) {
            string = languageManager.getString("advanced_ptt_key_waiting_location_permission")
        } else if (permissionsManager.isFineLocationPermissionRequired() && !permissionsManager.hasFineLocationPermission()) {
            string = languageManager.getString("advanced_ptt_key_waiting_location_permission")
        }
        dialog.findViewById<TextView>(ViewIds.message).text = string
    }

    /**
     * Any button key reported while this activity is registered means a button was heard, so it
     * sets buttonAssigned and finishes. Returning true reports the key as handled.
     */
    public override fun onButtonKey(button: app.account2.Account2, event: PttKeyHandler?): Boolean {
        buttonAssigned = true
        finish()
        return true
    }

    /**
     * A reset during detection is shown as an error toast and ends the activity.
     */
    public override fun onButtonsReset() {
        val uIManager = uiManager
        val languageManager = AppServices.languageManager
        uIManager.postToast(languageManager.getString("ptt_buttons_error_detecting"), null)
        finish()
    }

    /**
     * Sets finishing before the base finish, so isAddingButton and a reposted onButtonsChanged see
     * it at once.
     */
    public override fun finish() {
        finishing = true
        super.finish()
    }

    /**
     * The theme is chosen and set before super.onCreate so it applies to the window. Both window
     * backgrounds are then cleared so that only the dialog shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        var theme: Int
        if (isDarkTheme()) {
            theme = StyleIds.Invisible_White
        } else {
            theme = StyleIds.Invisible_Black
        }
        setTheme(theme)
        super.onCreate(savedInstanceState)
        setTimerPaused(false)
        window.setBackgroundDrawable(null)
        window.decorView.setBackgroundDrawable(null)
        // A null dispatcher finishes the activity at once, and later lifecycle calls skip their
        // dispatcher work because they test pttButtonsHandler.
        pttButtonsHandler = keyHandler.get() as ButtonKeyDispatcher?
        if (pttButtonsHandler == null) {
            logger.error("(SCAN) App is still starting")
            finish()
        }
    }

    /**
     * Removing the listeners stops keys from reaching this activity while it is paused. The
     * scanner scan is stopped only if onResume started it.
     */
    public override fun onPause() {
        super.onPause()
        val buttons = pttButtonsHandler
        if (buttons != null) {
            buttons.removeListeners()
            if (bluetoothScanStarted) {
                (bluetoothScannerProvider.get() as BluetoothController).stopScan()
            }
        }
    }

    /**
     * Every resume turns detection and listening back on. The dialog setup runs only while the
     * activity is resumed and not finishing. If the dialog is already visible, only its text is
     * refreshed, so a change in permissions or location since the pause shows up.
     */
    public override fun onResume() {
        super.onResume()
        setTimerPaused(false)
        (AppServices.analyticsProvider.get() as AnalyticsSink).trackScreen("SettingsPttButtonAddButton")
        val buttons = pttButtonsHandler
        if (buttons != null) {
            val buttonRegistry = AppServices.pttButtonsProvider.get() as ButtonRegistry?
            buttonRegistry!!.setDetecting(true)
            val permissionsManager = AppServices.permissionsProvider.get() as PermissionsManager?
            if (permissionsManager!!.hasBluetoothScanPermission() && permissionsManager.hasBluetoothConnectPermission()) {
                (bluetoothScannerProvider.get() as BluetoothController).startScan()
                bluetoothScanStarted = true
            } else {
                AppServices.logger.error("(SCAN) Bluetooth scan and connect permissions are not granted")
            }
            // Registers this activity and the injected input listener together, and onPause
            // removes them.
            buttons.addListeners(arrayOf<PttButtonListener>(this, pttInputProvider.get() as PttButtonListener))
        }
        if (!isResumed || isFinishing) {
            return
        }
        if (isDialogVisible()) {
            updateDialogText()
            return
        }
        // On the first show, playback is stopped and stale views and the old entry are cleared
        // before the layout is inflated and filled.
        val provider = AppServices.messageManagerProvider.get() as VoiceController
        provider.stopPlayback()
        clearViews()
        val configEntry = config.getAinaPttSpp()
        scanState = configEntry
        // A listener is added to the new entry, and clearViews releases that entry later.
        configEntry!!.addListener(ActivityCallback(this, 0))
        val view = layoutInflater.inflate(Layouts.dialog_add_ptt_button, null)
        dialogView = view
        ainaSwitch = view.findViewById<CompoundButton>(ViewIds.ainaSppSwitch)
        updateDialogText()
        updateAinaSwitch()
        ainaSwitch!!.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        val dialogHelper: AlertDialogHelper = AddPttButtonDialog(this, 0)
        val languageManager = AppServices.languageManager
        dialog = dialogHelper.create(this, languageManager.getString("advanced_ptt_key_waiting"), dialogView, false)
        dialogHelper.setPositiveButton(languageManager.getString("button_cancel"), DialogDismissListener(dialogHelper, 0))
        // If the helper returns null from show, the activity finishes and the scan setup below is
        // skipped.
        if (dialogHelper.show() == null) {
            finish()
            return
        }
        val bluetoothManager = clockProvider.get() as BluetoothManager2?
        if (bluetoothManager != null && scanCallback == null) {
            scanCallback = AddPttButtonListener(this)
            bluetoothManager.addConnectionListener(scanCallback!!)
        }
        startBluetoothScan()
        (scanCoordinatorProvider.get() as PlayerController).start()
    }

    /**
     * Order matters: the connection listener is removed and detection turned off before both scans
     * stop. The USB button ids are pushed only after that, and then all dialogs are dismissed.
     */
    public override fun onStop() {
        super.onStop()
        val bluetoothManager = clockProvider.get() as BluetoothManager2?
        if (bluetoothManager != null) {
            val scanCallback = scanCallback
            if (scanCallback != null) {
                bluetoothManager.removeConnectionListener(scanCallback)
                this.scanCallback = null
            }
        }
        setTimerPaused(true)
        val buttonRegistry = AppServices.pttButtonsProvider.get() as ButtonRegistry?
        buttonRegistry!!.setDetecting(false)
        // stopBluetoothScan pauses only a requested scan, while stopScan is called on the manager
        // whenever one exists.
        stopBluetoothScan()
        val bluetoothManager2 = clockProvider.get() as BluetoothManager2?
        if (bluetoothManager2 != null) {
            bluetoothManager2.stopScan()
        }
        updatePttButtons()
        dismissAllDialogs()
    }

    companion object {
        /** Read by AddPttButtonListener as the class is first used; it holds no state. */
        @JvmField
        val ZERO_CONSTANT: Int = 0
    }
}
