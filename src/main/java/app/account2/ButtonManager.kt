/*
 * Keeps the live list of push-to-talk buttons and a blacklist of removed ones, each guarded by its
 * own monitor, and saves both as one JSON object in a one-element array under "pttButtons" in
 * prefs. setButtonListListener stores the change listener, then reload seeds that saved array from
 * older settings if it is absent, then update rebuilds the in-memory lists from it. Mutators such
 * as addButtonChecked, removeButtonChecked and saveButton change the list under its lock, rewrite
 * the whole saved array through saveButtons, and then call the listener. Queries scan or copy the
 * list under the same lock, and buttonsOfType returns null rather than an empty list when no
 * button has the type. applyConfig turns a server config into buttons, and connectButton hands
 * each Bluetooth button to its type's connection host unless connections are suppressed.
 */
package app.account2

import app.buttons.AinaBleDevice
import app.buttons.BlacklistButtonProfile
import app.buttons.BluetoothLeButtonProfile
import app.buttons.ButtonDeviceFactory
import app.buttons.CodaWheelButtonProfile
import app.buttons.DellkingButtonProfile
import app.buttons.HardwareButtonProfile
import app.buttons.MediaPttButton
import app.buttons.PlantronicsButtonProfile
import app.buttons.RecentOverlayButton
import app.buttons.ScreenPttButton
import app.buttons.SppPttButton
import app.buttons.UsbButtonDevice
import app.buttons.VoxButton
import app.contacts.ContactRepository
import app.core.BluetoothController
import app.core3.ParseUtils
import app.crypto.CryptoEngine
import app.diagnostics.Diagnostics
import app.functions.Callback1
import app.meltatia.MeltatiaConnection
import app.session.BaseContact
import app.state.ContactState
import app.bluetooth.BluetoothHost
import app.bluetooth.BluetoothManager2
import app.ui.AppServices
import app.ui.ErrorReporter
import app.ui.LogSink
import app.keys.KeyCodes
import app.qr2.Writer
import di.scope.Provider2
import org.json.JSONArray
import org.json.JSONObject

public class ButtonManager(
    private val prefs: Connection,
    private val log: LogSink,
    private val errorReporter: Provider2<ErrorReporter>,
    private val bleClientProvider: Provider2<BluetoothManager2>
) : ButtonRegistry {
    /**
     * Live button list. Every access locks it, except indexOfButton and loadSection, which expect
     * their callers to already hold its monitor. Its order is the order of loading and of
     * appending, and that order decides ties in getDefaultButton.
     */
    private val buttons = ArrayList<Account2>()
    /**
     * Buttons removed with blacklisting. addButtonChecked with checkBlacklist set refuses any
     * button equal to or matching an entry here. The list is saved under the "blacklist" key.
     */
    private val blacklist = ArrayList<Account2>()
    /**
     * Set by setEnabled as the inverse of its argument. While true, connectButton returns at once.
     */
    public var suppressed: Boolean = false
    /**
     * Listener installed by setButtonListListener. Until then onChangeNotify does nothing.
     */
    private var onChange: (() -> Unit)? = null

    /**
     * A null type filter excludes nothing, so this is a fresh copy of every button.
     */
    public override fun getAllButtons(): List<Account2> = getButtons(null)

    /**
     * BluetoothSpp buttons, or null when there are none.
     */
    public override fun getSppButtons(): List<Account2>? = buttonsOfType(ButtonType.BluetoothSpp)

    /**
     * A null button is ignored. A removal from here never adds to the blacklist.
     */
    public override fun removeButton(button: Account2?) {
        if (button != null) removeButtonChecked(button, false)
    }

    /**
     * Delegates to removeButtonChecked with blacklisting on. A removable, listed button is
     * therefore taken out of the list and blacklisted, and the result is true only in that case.
     */
    public override fun isBlacklisted(button: Account2): Boolean = removeButtonChecked(button, true)

    /**
     * True as soon as one button is a BaseContact whose isReady is true. Buttons of other classes
     * never count, and an empty list gives false.
     */
    public override fun isLoaded(): Boolean {
        synchronized(buttons) {
            for (button in buttons) {
                if ((button as? BaseContact)?.isReady() == true) return true
            }
        }
        return false
    }

    /**
     * True when any single button has an empty getProperties(). An empty list gives false.
     */
    public override fun isEmpty(): Boolean {
        synchronized(buttons) {
            for (button in buttons) {
                if (button.getProperties().isEmpty()) return true
            }
        }
        return false
    }

    /**
     * The array names types to leave out. For example, [Vox] returns every button except Vox ones,
     * and null returns all of them. The result is a new list, so callers can iterate it without
     * holding the lock.
     */
    public override fun getButtons(types: Array<ButtonType>?): List<Account2> {
        val list = ArrayList<Account2>()
        synchronized(buttons) {
            for (button in buttons) {
                if (types != null && types.contains(button.getType())) continue
                list.add(button)
            }
        }
        return list
    }

    /**
     * True if at least one button reports isEnabled.
     */
    public override fun isEnabled(): Boolean {
        synchronized(buttons) {
            for (button in buttons) {
                if (button.isEnabled()) return true
            }
        }
        return false
    }

    /**
     * Adds or replaces without the blacklist check.
     */
    public override fun addButton(button: Account2) {
        addButtonChecked(button, false)
    }

    /**
     * True when some button is a BaseContact whose supportsButtons is true.
     */
    public override fun hasButtons(): Boolean {
        synchronized(buttons) {
            for (button in buttons) {
                if ((button as? BaseContact)?.supportsButtons() == true) return true
            }
        }
        return false
    }

    /**
     * Returns the BluetoothSpp buttons, the same list getSppButtons returns.
     */
    public override fun getUsbButtons(): List<Account2>? = buttonsOfType(ButtonType.BluetoothSpp)

    /**
     * Hardware-type buttons, or null when there are none.
     */
    public override fun getButtonList(): List<Account2>? = buttonsOfType(ButtonType.Hardware)

    /**
     * Scans every button regardless of type and returns the first UsbButtonDevice whose usb flag
     * equals the argument. applyConfig passes false for headset keys and true for USB headset
     * keys, and saveButtons uses both lookups to build its "headset" section.
     */
    public override fun findUsbButton(usb: Boolean): UsbButtonDevice? {
        synchronized(buttons) {
            for (button in buttons) {
                if (button is UsbButtonDevice && button.usb == usb) {
                    return button
                }
            }
            return null
        }
    }

    /** The screen button, whose mode the talk page's button follows. */
    public override fun getLastButton(): Account2 = getFirstButton()

    /**
     * Returns the first Vox-type button. When there is none, createDefaultVoxButton builds one,
     * adds it, saves it and notifies, so this getter can change the saved list.
     */
    public fun getVoxButton(): Account2 {
        val list = buttonsOfType(ButtonType.Vox)
        val voxButton = if (list != null && list.isNotEmpty()) {
            list[0] as VoxButton
        } else {
            null
        }
        return voxButton ?: createDefaultVoxButton()
    }

    /**
     * Returns the first Screen-type button, or recreates it. The new one gets a fresh id and the
     * name "screen", with TOGGLE mode when pref "pttScreenKeyToggle" is set and HOLD_TO_TALK
     * otherwise. Adding it through addButtonChecked saves the list and calls the listener.
     */
    public override fun getFirstButton(): Account2 {
        val list = buttonsOfType(ButtonType.Screen)
        var screenButton = if (list != null && list.isNotEmpty()) {
            list[0] as ScreenPttButton
        } else {
            null
        }
        if (screenButton == null) {
            log.info("(BUTTONS) Restoring screen button")
            val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
            val mode = if (prefs.getBoolean("pttScreenKeyToggle")) ButtonMode2.TOGGLE else ButtonMode2.HOLD_TO_TALK
            screenButton = ScreenPttButton(id, "screen", mode, true)
            addButtonChecked(screenButton, false)
        }
        return screenButton
    }

    /**
     * Among BluetoothLe-type entries that are BluetoothLeButtonProfile, returns the first whose id
     * equals the address exactly, with case counted.
     */
    public override fun findBleButton(address: String): Account2? {
        val list = buttonsOfType(ButtonType.BluetoothLe)
        if (list != null) {
            for (i in list.indices) {
                val button = list[i]
                if (button !is BluetoothLeButtonProfile) continue
                val value = button.id ?: ""
                if (value == address) return button
            }
        }
        return null
    }

    /**
     * True when the button is in the blacklist, either equal to an entry or matching one.
     */
    public override fun isButtonRemovable(button: Account2?): Boolean {
        // A null button is never reported as blacklisted.
        if (button == null) return false
        synchronized(blacklist) {
            if (!blacklist.contains(button)) {
                for (i in blacklist.indices) {
                    if (button.matches(blacklist[i])) return true
                }
                return false
            }
        }
        return true
    }

    /**
     * Runs the listener on the calling thread, with no lock held by this method.
     */
    public fun onChangeNotify() {
        onChange?.invoke()
    }

    public override fun save(button: Account2?): Unit = saveButton(button)

    /**
     * Only replaces a button already in the list, found by equality or by id through
     * ParseUtils.compare. An unknown button is dropped with no save and no notification. Saving
     * and notifying run after the lock is released.
     */
    public fun saveButton(button: Account2?) {
        if (button == null) return
        synchronized(buttons) {
            val index = indexOfButton(button, false)
            if (index < 0) return
            log.info("(BUTTONS) Saved button " + button.getDescription())
            buttons[index] = button
        }
        saveButtons()
        onChangeNotify()
    }

    /**
     * Contacts that are not active are skipped. Each button gets the contact's id and state while
     * the buttons monitor is held, so onContactUpdate runs under that lock.
     */
    public fun dispatchContactUpdate(contact: BaseContact, state: ContactState) {
        if (!contact.isActive()) return
        synchronized(buttons) {
            for (button in buttons) {
                button.onContactUpdate(contact.id, state)
            }
        }
    }

    /**
     * Saves a button that is already in the list (found by equality or id) in its slot, and
     * reports whether it was there.
     */
    public override fun isPrimary(button: Account2?): Boolean {
        if (button == null) return false
        synchronized(buttons) {
            if (indexOfButton(button, false) < 0) return false
        }
        // saveButton repeats the lookup under its own lock before it replaces the slot.
        saveButton(button)
        return true
    }

    /**
     * Tells the list listener that buttons changed; the list itself stays.
     */
    public override fun clearButtons() {
        onChangeNotify()
    }

    /**
     * Returns null, not an empty list, when no button is available.
     */
    public override fun getAvailableButtons(): List<Account2>? {
        // A BaseContact counts when its isAvailable is true. Any other button counts when
        // isEnabled is true.
        val list = getButtons(null).filter { (it as? BaseContact)?.isAvailable ?: it.isEnabled() }
        return if (list.isEmpty()) null else list
    }

    /**
     * Drops the account's button contacts that are no longer in the contact list, then saves.
     */
    public override fun loadButtons(account: app.account3.Account2, contactList: ContactRepository) {
        // Works on a copy, so updateContacts runs without the buttons lock. The list is saved and
        // the listener called even when no button changed.
        for (button in getButtons(null)) {
            button.updateContacts(account.id, contactList)
        }
        saveButtons()
        onChangeNotify()
    }

    /**
     * Drops the buttons held in memory and reads them again from the saved list.
     */
    public override fun clearCache() {
        // update does not notify by itself, so the listener is called here once the lists have
        // been rebuilt.
        update()
        onChangeNotify()
    }

    /**
     * BlueMeltatia-type buttons, or null when there are none.
     */
    public override fun getBlueMeltatiaButtons(): List<Account2>? = buttonsOfType(ButtonType.BlueMeltatia)

    /**
     * Among Hardware-type HardwareButtonProfile entries, returns the first whose getButtonCount()
     * equals the given keycode. Returns null when there are no Hardware buttons at all.
     */
    public override fun findButtonByKeycode(keycode: Int): HardwareButtonProfile? {
        val list = buttonsOfType(ButtonType.Hardware) ?: return null
        for (i in list.indices) {
            val button = list[i]
            if (button is HardwareButtonProfile && button.getButtonCount() == keycode) {
                return button
            }
        }
        return null
    }

    /**
     * While suppressed, nothing connects. Types other than SPP, LE and BlueMeltatia are ignored.
     */
    public fun connectButton(button: Account2) {
        if (suppressed) return
        when (button.getType()) {
            // The SPP host's onDeviceLost starts, or wakes, the connection of that address.
            ButtonType.BluetoothSpp -> (AppServices.sppClientProvider.get() as BluetoothHost).onDeviceLost(button.id)
            // An LE button with a null id, or a provider that does not give a BluetoothController,
            // leads to no call.
            ButtonType.BluetoothLe -> button.id?.let { (bleClientProvider.get() as? BluetoothController)?.connect(it) }
            // The button is not passed. Only updateConnection is called on the shared connection
            // object.
            ButtonType.BlueMeltatia -> (AppServices.blueMeltatiaSdkConnectionProvider.get() as? MeltatiaConnection)?.updateConnection()
            else -> {}
        }
    }

    /**
     * BluetoothLe-type buttons, or null when there are none.
     */
    public override fun getBleButtons(): List<Account2>? = buttonsOfType(ButtonType.BluetoothLe)

    /**
     * True when at least one button reports exactly this type.
     */
    public override fun hasButtonType(type: ButtonType): Boolean {
        synchronized(buttons) {
            for (button in buttons) {
                if (button.getType() == type) return true
            }
        }
        return false
    }

    /**
     * Both the stored priority and the requested key go through KeyCodes.toMediaKey before they
     * are compared. Two raw codes that map to the same media key therefore find the same
     * MediaPttButton.
     */
    public override fun findButtonForKey(key: Int): MediaPttButton? {
        val list = buttonsOfType(ButtonType.Media) ?: return null
        for (i in list.indices) {
            val button = list[i]
            if (button is MediaPttButton && KeyCodes.toMediaKey(button.getPriority()) == KeyCodes.toMediaKey(key)) {
                return button
            }
        }
        return null
    }

    /**
     * Media-type buttons, or null when there are none.
     */
    public fun getMediaButtons(): List<Account2>? = buttonsOfType(ButtonType.Media)

    public override fun isDisabled(): Boolean = suppressed

    /**
     * Runs three independent steps. It swaps the button for the server "pttKey", adds a headset
     * chosen by "headsetMode" and "simulateToggleMode", and adds a headset chosen by the local USB
     * headset mode setting. Buttons are added without the blacklist check.
     */
    public override fun applyConfig(config: JSONObject, currentKey: Int) {
        // A missing "pttKey" reads as -1, and any negative value means no key.
        val incomingKey = config.optInt("pttKey", -1)
        // Equal keys skip both the add and the removal. For example, currentKey 5 with incomingKey
        // -1 adds nothing, but it still removes and blacklists the old button for key 5.
        if (currentKey != incomingKey) {
            if (incomingKey >= 0) {
                log.info("(BUTTONS) Adding new server config button")
                val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
                // Keys are classified in a fixed order: headset key, then USB headset key, then
                // media key, else hardware. Headset and media buttons use TOGGLE and hardware
                // buttons use HOLD_TO_TALK. The button's name is the key as text, and for media
                // buttons it is the key after toMediaKey.
                val newButton = if (KeyCodes.isHeadsetKey(incomingKey)) {
                    // The two UsbButtonDevice branches differ only in the last argument: false
                    // here, true for USB headset keys. The removal below looks these buttons up
                    // with findUsbButton(false) and findUsbButton(true) to match.
                    UsbButtonDevice(
                        id,
                        incomingKey.toString(),
                        ButtonMode2.TOGGLE,
                        ButtonType.Headset1,
                        true,
                        false
                    )
                } else if (KeyCodes.isUsbHeadsetKey(incomingKey)) {
                    UsbButtonDevice(
                        id,
                        incomingKey.toString(),
                        ButtonMode2.TOGGLE,
                        ButtonType.Headset1,
                        true,
                        true
                    )
                } else if (KeyCodes.isMediaKey(incomingKey)) {
                    val keycode = KeyCodes.toMediaKey(incomingKey)
                    MediaPttButton(id, keycode.toString(), ButtonMode2.TOGGLE, true)
                } else {
                    HardwareButtonProfile(id, incomingKey.toString(), ButtonMode2.HOLD_TO_TALK, true)
                }
                // A new button clears blacklist entries it equals or matches, so a button that was
                // blacklisted earlier can return.
                addButtonChecked(newButton, false)
            }
            if (currentKey >= 0) {
                // The old key is classified in the same order as the new one. If no button of the
                // expected kind is found, nothing is removed.
                val stale = if (KeyCodes.isHeadsetKey(currentKey)) {
                    findUsbButton(false)
                } else if (KeyCodes.isUsbHeadsetKey(currentKey)) {
                    findUsbButton(true)
                } else if (KeyCodes.isMediaKey(currentKey)) {
                    findButtonForKey(currentKey)
                } else {
                    findButtonByKeycode(currentKey)
                }
                if (stale != null) {
                    log.info("(BUTTONS) Removing old server config button")
                    // The stale button is blacklisted as well as removed.
                    removeButtonChecked(stale, true)
                }
            }
        }

        // headsetMode 0, 1 and 2 select Headset1, Headset2 and Headset3. A missing or other value
        // selects no headset.
        val headsetMode = config.optInt("headsetMode", -1)
        val headsetType = when (headsetMode) {
            0 -> ButtonType.Headset1
            1 -> ButtonType.Headset2
            2 -> ButtonType.Headset3
            else -> null
        }
        var resolvedType = headsetType
        // simulateToggleMode upgrades "no headset" or Headset1 to Headset2. For example, a missing
        // headsetMode with the flag set yields a Headset2 button in TOGGLE mode, while headsetMode
        // 2 stays Headset3.
        if (config.optBoolean("simulateToggleMode") && (resolvedType == null || resolvedType == ButtonType.Headset1)) {
            resolvedType = ButtonType.Headset2
        }
        if (resolvedType != null) {
            val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
            val mode = when (resolvedType) {
                ButtonType.Headset2, ButtonType.Headset3 -> ButtonMode2.TOGGLE
                else -> ButtonMode2.HOLD_TO_TALK
            }
            // Named with the fixed code 79, with the last flag false.
            val headset = UsbButtonDevice(
                id,
                79.toString(),
                mode,
                resolvedType,
                true,
                false
            )
            headset.mode = mode
            // Each call makes a fresh id. An earlier headset is replaced only if it is equal to or
            // matches this one. Otherwise another headset is appended.
            addButtonChecked(headset, false)
        }

        val floorMode = prefs.usbHeadsetModeSetting().value
        // The ordinal of the mode from the saved setting is mapped the same way as headsetMode: 0,
        // 1 and 2 select Headset1, Headset2 and Headset3, and any other ordinal adds nothing.
        val customButtonType = when (HeadsetMode.fromValue(floorMode).ordinal) {
            0 -> ButtonType.Headset1
            1 -> ButtonType.Headset2
            2 -> ButtonType.Headset3
            else -> null
        }
        if (customButtonType != null) {
            val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
            val mode = when (customButtonType) {
                ButtonType.Headset2, ButtonType.Headset3 -> ButtonMode2.TOGGLE
                else -> ButtonMode2.HOLD_TO_TALK
            }
            // Named with the fixed code 85, with the last flag true.
            val customHeadset = UsbButtonDevice(
                id,
                85.toString(),
                mode,
                customButtonType,
                true,
                true
            )
            addButtonChecked(customHeadset, false)
        }
    }

    /**
     * Usb-type buttons, or null when there are none.
     */
    public override fun getPairedButtons(): List<Account2>? = buttonsOfType(ButtonType.Usb)

    public override fun addButtonByAddress(address: String, name: String?, checkBlacklist: Boolean, onButtonAdded: (Account2) -> Unit) {
        // With no BLE client, this returns without calling onButtonAdded.
        val bleClient = bleClientProvider.get() ?: return
        log.info("(BUTTONS) Looking for BLE device $name ($address)")
        // checkBlacklist is passed on to connectDevice, and this method does not check it itself.
        // Whatever the client hands to the callback is cast to Account2 before it reaches
        // onButtonAdded.
        bleClient.connectDevice(address, name, checkBlacklist, object : Callback1 {
            override fun invoke(p1: Any?): Any? {
                onButtonAdded(p1 as Account2)
                return Unit
            }
        })
    }

    /**
     * Only AinaBleDevice buttons are compared, through ParseUtils.compare against the name, and
     * the first result of 0 wins.
     */
    public override fun findButtonByName(name: String): Account2? {
        synchronized(buttons) {
            for (button in buttons) {
                if (button !is AinaBleDevice) continue
                if (ParseUtils.compare(name, button.name) == 0) {
                    return button
                }
            }
        }
        return null
    }

    // Prefers the connected Bluetooth button with the latest timestamp, else the latest disconnected one.
    public override fun getDefaultButton(): Account2? {
        if (buttons.isEmpty()) return null
        var bestConnected: Account2? = null
        var bestDisconnected: Account2? = null
        var latestConnected = 0L
        var latestDisconnected = 0L
        synchronized(buttons) {
            for (button in buttons) {
                val type = button.getType()
                val isCandidate = type == ButtonType.BluetoothLe || type == ButtonType.BluetoothSpp || type == ButtonType.BlueMeltatia
                if (!isCandidate) continue
                if (button.isConnected()) {
                    val lastUpdated = button.getLastUpdated()
                    // Because the test is >=, a later button wins a tie. Two connected buttons
                    // both last updated at 100 give the second one. Starting from 0 lets a
                    // connected button with timestamp 0 still be chosen.
                    if (lastUpdated >= latestConnected) {
                        latestConnected = lastUpdated
                        bestConnected = button
                    }
                } else {
                    // Disconnected candidates are ranked by creation time, not by last update.
                    val created = button.getCreatedTime()
                    if (created >= latestDisconnected) {
                        latestDisconnected = created
                        bestDisconnected = button
                    }
                }
            }
        }
        return bestConnected ?: bestDisconnected
    }

    // Builds the initial button list from the legacy settings when none has been saved yet.
    public override fun reload() {
        val logger = log
        // Any saved array, even an empty one, stops the build, so it runs only while "pttButtons"
        // is absent.
        if (prefs.getJsonArray("pttButtons") != null) return

        val newSaveList = JSONArray()
        val screenList = JSONArray()
        val voxList = JSONArray()
        val headsetList = JSONArray()
        val mediaList = JSONArray()
        val hardwareList = JSONArray()

        try {
            logger.info("(BUTTONS) Attempting to build initial button list")
            val enabled = prefs.getBoolean("pttScreenKeyToggle")
            // The screen entry has mode 1 when "pttScreenKeyToggle" is set and 0 otherwise. The
            // vox entry always has mode 1 and handles input in the background.
            screenList.put(buildButtonJson(if (enabled) 1 else 0, true, "screen"))
            voxList.put(buildButtonJson(1, true, "vox"))

            val initialCode = prefs.pttKeySetting().value
            // A media key that is not also a headset or USB headset key is stored after
            // toMediaKey. Headset keys keep the raw code, and a negative result means no key entry
            // is written.
            val migratedCode = if (KeyCodes.isMediaKey(initialCode) && (!KeyCodes.isHeadsetKey(initialCode) && !KeyCodes.isUsbHeadsetKey(initialCode))) {
                KeyCodes.toMediaKey(initialCode)
            } else {
                initialCode
            }
            if (migratedCode >= 0) {
                // The entry mode comes from "pttKeyToggle", using the same 1/0 coding as the
                // screen entry.
                val mode = if (prefs.getBoolean("pttKeyToggle")) 1 else 0
                val background = prefs.handleInBackgroundSetting().value
                val entry = buildButtonJson(mode, background, migratedCode)
                if (KeyCodes.isHeadsetKey(migratedCode) || KeyCodes.isUsbHeadsetKey(migratedCode)) {
                    // Headset entries carry a "usb" flag that is true only for USB headset keys.
                    entry.put("usb", KeyCodes.isUsbHeadsetKey(migratedCode))
                    headsetList.put(entry)
                } else if (KeyCodes.isMediaKey(migratedCode)) {
                    mediaList.put(entry)
                } else {
                    hardwareList.put(entry)
                }
            }

            logger.info("(BUTTONS) Built initial button list")
        } catch (t: Throwable) {
            logger.error("(BUTTONS) Button migration failure")
            errorReporter.get().logError(t)
        }

        // Every section key that update reads is written, with empty arrays for the types nothing
        // was built for.
        try {
            val persisted = JSONObject()
            persisted.put("screen", screenList)
            persisted.put("vox", voxList)
            persisted.put("headset", headsetList)
            persisted.put("media", mediaList)
            persisted.put("hardware", hardwareList)
            persisted.put("usb", JSONArray())
            persisted.put("bluetoothspp", JSONArray())
            persisted.put("bluetoothle", JSONArray())
            persisted.put("codawheel", JSONArray())
            persisted.put("plantronics", JSONArray())
            persisted.put("dellking", JSONArray())
            persisted.put("blueMeltatia", JSONArray())
            persisted.put("blacklist", JSONArray())
            newSaveList.put(persisted)
            prefs.putJsonArray("pttButtons", newSaveList)
        } catch (t: Throwable) {
            logger.error("(BUTTONS) Button save failure")
        }
    }

    /**
     * Rejects null buttons and blank ids or names. A button equal to, or matching, a
     * listed one replaces it in the same slot; anything else is appended. Saves and notifies in
     * both cases, and returns true only when the button was appended.
     */
    public override fun addButtonChecked(button: Account2?, checkBlacklist: Boolean): Boolean {
        if (button == null) {
            log.error("(BUTTONS) Add failed (null button)")
            return false
        }
        if (ParseUtils.isEmpty(button.id)) {
            log.error("(BUTTONS) Add failed (tried to add button with null id)")
            return false
        }
        if (ParseUtils.isEmpty(button.getName())) {
            log.error("(BUTTONS) Add failed (tried to add button with null name)")
            return false
        }
        if (checkBlacklist && isButtonRemovable(button)) {
            log.error("(BUTTONS) Add failed (tried to add blacklisted button)")
            return false
        }

        var existingIndex: Int
        var isNew: Boolean
        synchronized(buttons) {
            var index = buttons.indexOf(button)
            if (index < 0) {
                for (i in buttons.indices) {
                    if (button.matches(buttons[i])) {
                        index = i
                        break
                    }
                }
            }
            existingIndex = index
            if (index >= 0) {
                val existing = buttons[index]
                // transferTo runs only when the listed button and the incoming one are of the same
                // class. In either case the incoming object takes over the slot.
                if (existing.javaClass == button.javaClass) {
                    var pendingStatus: ButtonMode2? = null
                    // For a UsbButtonDevice whose headsetType differs from the incoming type, the
                    // incoming connection state is read before transferTo and set back afterwards,
                    // so transferTo cannot replace it.
                    if (existing is UsbButtonDevice && existing.headsetType != button.getType()) {
                        pendingStatus = button.getConnectionState()
                    }
                    button.transferTo(existing)
                    if (pendingStatus != null) {
                        button.setStatus(pendingStatus)
                    }
                }
                log.info("(BUTTONS) Updated button " + button.getDescription())
                // References to the old object stay valid, but that object is no longer in the
                // list.
                buttons[index] = button
                isNew = false
            } else {
                log.info("(BUTTONS) Added button " + button.getDescription())
                buttons.add(button)
                isNew = true
            }
        }

        // Only a newly appended button clears its blacklist entries. The loop repeats until no
        // entry is equal or matches, so duplicate entries are all removed.
        if (existingIndex < 0) {
            synchronized(blacklist) {
                while (true) {
                    var blacklistIndex = blacklist.indexOf(button)
                    if (blacklistIndex < 0) {
                        for (i in blacklist.indices) {
                            if (button.matches(blacklist[i])) {
                                blacklistIndex = i
                                break
                            }
                        }
                    }
                    if (blacklistIndex >= 0) {
                        blacklist.removeAt(blacklistIndex)
                    } else {
                        break
                    }
                }
            }
        }

        // Saving and notifying happen for a replacement as well as an append.
        saveButtons()
        onChangeNotify()
        return isNew
    }

    public override fun setEnabled(enabled: Boolean) {
        // Only affects connectButton and isDisabled. Connections already open are left as they
        // are.
        suppressed = !enabled
    }

    /**
     * Non-removable buttons are refused. The list entry is found by equality or by id, never by
     * matches. The save and notify run before disconnect, so listeners see the button gone
     * before the connection drops.
     */
    public override fun removeButtonChecked(button: Account2, blacklistIt: Boolean): Boolean {
        if (!button.isRemovable()) return false
        val logger = log
        logger.info("(BUTTONS) Attempting to remove a button " + button.getDescription())

        synchronized(buttons) {
            val index = indexOfButton(button, false)
            // If the button is not found, nothing is blacklisted, saved or disconnected.
            if (index < 0) return false
            logger.info("(BUTTONS) Removed button " + button.getDescription())
            buttons.removeAt(index)
        }

        if (blacklistIt) {
            synchronized(blacklist) {
                // ArrayList.add always returns true, so the log line always runs. Repeated
                // removals can leave duplicate entries, which the loop in addButtonChecked clears.
                if (blacklist.add(button)) {
                    logger.info("(BUTTONS) Blacklisted button " + button.getDescription())
                }
            }
        }

        saveButtons()
        onChangeNotify()
        // Disconnect runs after the lock is released, and only for buttons that implement
        // Disconnectable.
        if (button is Disconnectable) {
            button.disconnect()
        }
        return true
    }

    public override fun addButtonAsync(address: String, name: String?, checkBlacklist: Boolean, onButtonAdded: (Account2) -> Unit) {
        // The search result comes back through ButtonCallback, which holds this manager, the name,
        // the blacklist flag and the callback.
        val bluetoothHost = AppServices.sppClientProvider.get() as BluetoothHost
        log.info("(BUTTONS) Looking for SPP device $name ($address)")
        bluetoothHost.filterDevices(ButtonCallback(this, name, checkBlacklist, onButtonAdded, 0))
    }

    public override fun setButtonListListener(listener: () -> Unit) {
        // The listener is stored first, so any add made during update, such as a default vox
        // button, already notifies it. reload must come before update so a first run has a saved
        // list to load.
        onChange = listener
        reload()
        update()
    }

    /**
     * True when some BluetoothLeButtonProfile is not connected.
     */
    public override fun hasSupportedButtons(): Boolean {
        synchronized(buttons) {
            for (button in buttons) {
                if (button is BluetoothLeButtonProfile && !button.isConnected()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Among BluetoothSpp-type SppPttButton entries, returns the first whose id equals the address
     * exactly.
     */
    public override fun findButtonByAddress(address: String): Account2? {
        val list = buttonsOfType(ButtonType.BluetoothSpp)
        if (list != null) {
            for (i in list.indices) {
                val button = list[i]
                if (button !is SppPttButton) continue
                val value = button.id ?: ""
                if (value == address) return button
            }
        }
        return null
    }

    /**
     * Plantronics-type buttons, or null when there are none.
     */
    public fun getButtonList2(): List<Account2>? = buttonsOfType(ButtonType.Plantronics)

    public fun update() {
        val logger = log
        val buttonList = prefs.getJsonArray("pttButtons")
        var blacklistChanged = false

        logger.info("(BUTTONS) Attempting to update buttons")
        val entry = buttonList?.optJSONObject(0)
        // With no saved entry, both lists are emptied, and no screen, vox or overlay button is
        // created.
        if (entry == null) {
            synchronized(blacklist) {
                blacklist.clear()
            }
            synchronized(buttons) {
                buttons.clear()
            }
            return
        }

        synchronized(buttons) {
            // Loads in this order: screen, then each device section, then vox, then the overlay
            // button. Only the first screen entry and the first vox entry are read.
            buttons.clear()

            val screenArray = entry.optJSONArray("screen")
            val screenEntry = if (screenArray != null && screenArray.length() > 0) {
                screenArray.optJSONObject(0)
            } else {
                null
            }
            if (screenEntry != null) {
                val screenButton = ScreenPttButton.fromJson(screenEntry)
                if (screenButton != null) {
                    buttons.add(screenButton)
                } else {
                    // A screen entry that cannot be parsed is logged and reported, and the screen
                    // button is left missing. getFirstButton recreates it on its next call.
                    logger.error("(BUTTONS) Can't load the screen button $screenEntry")
                    Diagnostics.report("can't load the screen button $screenEntry")
                }
            }

            loadSection(entry, "hardware", "a hardware button") {
                HardwareButtonProfile.fromJson(it)
            }
            loadSection(entry, "usb", "a usb button") {
                ButtonDeviceFactory.usbButtonFromJson(it)
            }
            loadSection(entry, "bluetoothspp", "an spp button") {
                ButtonDeviceFactory.sppButtonFromJson(it)
            }
            loadSection(entry, "media", "a media button") {
                ButtonDeviceFactory.mediaButtonFromJson(it)
            }
            loadSection(entry, "headset", "a headset button") {
                ButtonDeviceFactory.headsetButtonFromJson(it)
            }
            loadSection(entry, "bluetoothle", "a ble button") {
                BluetoothLeButtonProfile.fromJson(it, bleClientProvider.get())
            }
            loadSection(entry, "codawheel", "a codawheel button") {
                CodaWheelButtonProfile.fromJson(it)
            }
            loadSection(entry, "plantronics", "a plantronics button") {
                PlantronicsButtonProfile.fromJson(it)
            }
            loadSection(entry, "dellking", "a dellking button") {
                DellkingButtonProfile.fromJson(it)
            }
            loadSection(entry, "blueMeltatia", "a blueparrot button") {
                ButtonDeviceFactory.blueMeltatiaButtonFromJson(it)
            }

            val voxArray = entry.optJSONArray("vox")
            if (voxArray != null && voxArray.length() > 0) {
                val voxEntry = voxArray.optJSONObject(0)
                val voxButton = VoxButton.fromJson(voxEntry)
                if (voxButton != null) {
                    buttons.add(voxButton)
                } else {
                    logger.error("(BUTTONS) Can't load a vox button $voxEntry")
                    Diagnostics.report("can't load a vox button $voxEntry")
                    // createDefaultVoxButton adds through addButtonChecked, which re-enters the
                    // buttons monitor and saves and notifies before this load finishes. The
                    // re-entry does not block because JVM monitors are reentrant.
                    createDefaultVoxButton()
                }
            } else {
                createDefaultVoxButton()
            }

            val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
            // Never read from the saved JSON. It is rebuilt with a new id on every update.
            buttons.add(RecentOverlayButton(id, "recentOverlay"))
        }

        // Copied so that the blacklist pass holds only the blacklist monitor.
        val loadedButtons = synchronized(buttons) {
            ArrayList(buttons)
        }
        synchronized(blacklist) {
            blacklist.clear()
            val blacklistArray = entry.optJSONArray("blacklist")
            if (blacklistArray != null) {
                for (i in 0 until blacklistArray.length()) {
                    val blacklistEntry = blacklistArray.optJSONObject(i)
                    val blacklistButton = BlacklistButtonProfile.fromJson(blacklistEntry)
                    if (blacklistButton != null) {
                        // A blacklist entry matching a loaded button by matches is dropped,
                        // and the list is saved again so the dropped entry does not come back on
                        // the next load.
                        if (!loadedButtons.contains(blacklistButton) && loadedButtons.none { blacklistButton.matches(it) }) {
                            blacklist.add(blacklistButton)
                        } else {
                            logger.error("(BUTTONS) Unblacklisting an incorrectly blacklisted ${blacklistButton.getDescription()}")
                            blacklistChanged = true
                        }
                    } else {
                        Diagnostics.report("can't load a blacklisted button $blacklistEntry")
                    }
                }
            }
        }

        // Saves only when an entry was dropped, so a plain load does not rewrite prefs.
        if (blacklistChanged) {
            saveButtons()
        }

        logger.info("(BUTTONS) Updated buttons")
    }

    /**
     * The caller must hold the buttons monitor. A missing key skips the section, and a null or bad
     * element is logged and reported without stopping the rest.
     */
    private fun loadSection(
        root: JSONObject,
        key: String,
        label: String,
        parse: (JSONObject?) -> Account2?
    ) {
        val array = root.optJSONArray(key) ?: return
        val length = array.length()
        for (i in 0 until length) {
            val entry = array.optJSONObject(i)
            val parsed = parse(entry)
            if (parsed != null) {
                buttons.add(parsed)
            } else {
                log.error("(BUTTONS) Can't load $label $entry")
                Diagnostics.report("can't load $label $entry")
            }
        }
    }

    public override fun findButtonById(id: String?): Account2? {
        // A null or empty id returns null without scanning. Otherwise the first button whose id
        // equals it exactly is returned.
        if (id == null || ParseUtils.isEmpty(id)) return null
        synchronized(buttons) {
            for (button in buttons) {
                val buttonId = button.id ?: ""
                if (buttonId == id) {
                    return button
                }
            }
        }
        return null
    }

    /**
     * Always builds and adds a new vox button with a fresh id, the name "vox" and
     * VoxButton.DEFAULT_MODE. An equal or matching vox button already listed is replaced in place.
     */
    public fun createDefaultVoxButton(): VoxButton {
        val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
        val button = VoxButton(id, "vox", VoxButton.DEFAULT_MODE, true, false)
        addButtonChecked(button, false)
        return button
    }

    /**
     * Does not lock, so callers must hold the buttons monitor. Tries equality first, then
     * matches when matchByType is set, otherwise an id match through ParseUtils.compare.
     */
    public fun indexOfButton(button: Account2, matchByType: Boolean): Int {
        val list = buttons
        val directIndex = list.indexOf(button)
        if (directIndex >= 0) return directIndex
        for (i in list.indices) {
            val candidate = list[i]
            val matches = if (matchByType) {
                button.matches(candidate)
            } else {
                // The id match runs only after equality fails, so two distinct objects with the
                // same id share a slot.
                ParseUtils.compare(candidate.id, button.id) == 0
            }
            if (matches) return i
        }
        return -1
    }

    /**
     * The list is created on the first hit, so a type with no buttons gives null. For example,
     * with no Hardware buttons, callers must check for null before isNotEmpty.
     */
    private fun buttonsOfType(type: ButtonType): ArrayList<Account2>? {
        return synchronized(buttons) {
            var out: ArrayList<Account2>? = null
            for (button in buttons) {
                if (button.getType() != type) continue
                if (out == null) {
                    out = ArrayList()
                }
                out.add(button)
            }
            out
        }
    }

    public companion object {
        /**
         * name may be text such as "screen" or a numeric key code. Each entry gets a fresh id.
         */
        public fun buildButtonJson(mode: Int, handleInBackground: Boolean, name: Any): JSONObject {
            val entry = JSONObject()
            entry.put("name", name)
            entry.put("mode", mode)
            val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
            entry.put("id", id)
            entry.put("handleInBackground", handleInBackground)
            return entry
        }
    }

    public fun saveButtons() {
        log.info("(BUTTONS) Saving buttons")
        try {
            val buttonJson = JSONArray()
            val rootEntry = JSONObject()
            buttonJson.put(rootEntry)

            // Only the first Screen button and the first Vox button are saved.
            val screenList = buttonsOfType(ButtonType.Screen)
            val screenButton = if (screenList != null && screenList.isNotEmpty()) {
                screenList.get(0)
            } else {
                null
            }
            // Sections are built as JSON text and parsed back through JSONArray. With no screen
            // button the text is "[]", an empty array.
            rootEntry.put("screen", JSONArray("[${if (screenButton != null) screenButton.toJson() else ""}]"))
            // Each buttonsOfType call takes the lock on its own, so the sections are copies taken
            // one after another rather than one snapshot.
            rootEntry.put("hardware", JSONArray(joinList(buttonsOfType(ButtonType.Hardware))))
            rootEntry.put("usb", JSONArray(joinList(buttonsOfType(ButtonType.Usb))))
            rootEntry.put("bluetoothspp", JSONArray(joinList(buttonsOfType(ButtonType.BluetoothSpp))))
            rootEntry.put("media", JSONArray(joinList(buttonsOfType(ButtonType.Media))))

            // The headset section holds at most two buttons, the first UsbButtonDevice with each
            // usb flag value, whatever their type.
            val headsetList = StringBuilder("[")
            val pttHeadset = findUsbButton(false)
            if (pttHeadset != null) {
                headsetList.append(pttHeadset.toJson())
            }
            val participantHeadset = findUsbButton(true)
            if (participantHeadset != null) {
                if (pttHeadset != null) {
                    headsetList.append(",")
                }
                headsetList.append(participantHeadset.toJson())
            }
            headsetList.append("]")
            rootEntry.put("headset", JSONArray(headsetList.toString()))

            rootEntry.put("bluetoothle", JSONArray(joinList(buttonsOfType(ButtonType.BluetoothLe))))
            rootEntry.put("codawheel", JSONArray(joinList(buttonsOfType(ButtonType.CodaWheel))))
            rootEntry.put("plantronics", JSONArray(joinList(buttonsOfType(ButtonType.Plantronics))))
            rootEntry.put("dellking", JSONArray(joinList(buttonsOfType(ButtonType.Dellking))))
            rootEntry.put("blueMeltatia", JSONArray(joinList(buttonsOfType(ButtonType.BlueMeltatia))))
            val blacklistSnapshot = synchronized(blacklist) {
                ArrayList(blacklist)
            }
            rootEntry.put("blacklist", JSONArray(joinList(blacklistSnapshot)))
            val voxList = buttonsOfType(ButtonType.Vox)
            val voxButton = if (voxList != null && voxList.isNotEmpty()) {
                voxList.get(0)
            } else {
                null
            }
            rootEntry.put("vox", JSONArray("[${if (voxButton != null) voxButton.toJson() else ""}]"))

            // Written in one put. If any toJson text fails to parse, the exception skips this
            // write, and it is logged and reported.
            prefs.putJsonArray("pttButtons", buttonJson)
        } catch (t: Throwable) {
            log.error("(BUTTONS) Button save failure")
            errorReporter.get().logError(t)
        }
    }

    /**
     * A null list gives "[]". Otherwise the toJson texts are joined with commas, and each must be
     * valid JSON for the JSONArray parse in saveButtons to succeed.
     */
    private fun joinList(list: List<Account2>?): String {
        val builder = StringBuilder("[")
        if (list != null) {
            for (i in list.indices) {
                if (i > 0) {
                    builder.append(",")
                }
                builder.append(list.get(i).toJson())
            }
        }
        builder.append("]")
        return builder.toString()
    }
}
