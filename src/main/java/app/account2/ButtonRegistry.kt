/*
 * Lists, finds, adds and removes Account2 buttons, and lets callers enable or disable the registry
 * as a whole. Lookups go by keycode, id, name, Bluetooth address or USB flag, and lists can be
 * filtered by button type. Buttons are loaded from an account and a ContactRepository, or changed
 * through server config. Adding and removing come both as plain calls and as checked calls with
 * blacklist flags. A single callback is told when the list changes. The default members only
 * forward to other members, so an implementation never has to override them.
 */
package app.account2

import app.contacts.ContactRepository
import org.json.JSONObject

interface ButtonRegistry {
    fun getAllButtons(): List<Account2>
    fun getAvailableButtons(): List<Account2>?
    fun getBleButtons(): List<Account2>?
    fun getButtonList(): List<Account2>?
    fun getButtons(exclude: Array<ButtonType>? = null): List<Account2>
    fun getUsbButtons(): List<Account2>?
    fun getBlueMeltatiaButtons(): List<Account2>?
    fun getDefaultButton(): Account2?
    fun getFirstButton(): Account2
    fun getLastButton(): Account2?
    fun getPairedButtons(): List<Account2>?
    fun getSppButtons(): List<Account2>?
    fun hasButtonType(type: ButtonType): Boolean
    /** Whether a Bluetooth button is registered: an LE, SPP or BlueMeltatia one. */
    fun hasBluetoothButtons(): Boolean =
        hasButtonType(ButtonType.BluetoothLe) || hasButtonType(ButtonType.BluetoothSpp) || hasButtonType(ButtonType.BlueMeltatia)
    fun findButtonByKeycode(keycode: Int): Account2?
    fun findButtonById(id: String?): Account2?
    fun findButtonByName(name: String): Account2?
    fun findBleButton(address: String): Account2?
    fun findUsbButton(usb: Boolean): Account2?
    fun findButtonForKey(keycode: Int): Account2?
    fun findButtonByAddress(address: String): Account2?
    fun isBlacklisted(button: Account2): Boolean
    /**
     * A null button is accepted here, as it is by isPrimary, addButtonChecked and removeButton.
     */
    fun isButtonRemovable(button: Account2?): Boolean
    fun isDisabled(): Boolean
    fun isEmpty(): Boolean
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
    fun isLoaded(): Boolean
    fun isPrimary(button: Account2?): Boolean
    fun hasButtons(): Boolean
    fun hasSupportedButtons(): Boolean
    fun clearButtons()
    fun loadButtons(account: app.account3.Account2, contactList: ContactRepository)
    fun reload()
    fun clearCache()
    fun applyConfig(serverConfig: JSONObject, oldPTTKey: Int)
    fun removeButtonChecked(button: Account2, blacklist: Boolean): Boolean
    fun addButton(button: Account2)
    fun removeButton(button: Account2?)
    fun addButtonChecked(button: Account2?, checkBlacklist: Boolean): Boolean
    /**
     * The result reaches the caller through onButtonAdded rather than through a return value; the
     * async form does the same.
     */
    fun addButtonByAddress(address: String, name: String?, checkBlacklist: Boolean, onButtonAdded: (Account2) -> Unit)
    fun addButtonAsync(address: String, name: String?, checkBlacklist: Boolean, onButtonAdded: (Account2) -> Unit)
    fun setButtonListListener(onButtonListChanged: () -> Unit)
    /**
     * Only forwards to setButtonListListener, so the two names are interchangeable.
     */
    fun setListener(onButtonListChanged: () -> Unit) = setButtonListListener(onButtonListChanged)
    /**
     * Only forwards to findButtonById, with the same null handling.
     */
    fun find(id: String?): Account2? = findButtonById(id)
    /** Saves a changed button in its slot; a button not in the list is ignored. */
    fun save(button: Account2?)
    /** While new buttons are being detected, the registry is suppressed: nothing connects. */
    fun setDetecting(detecting: Boolean) = setEnabled(!detecting)
}
