/*
 * Turns stored button JSON into PTT button objects and answers button queries from the
 * ButtonRegistry, which each call fetches from AppServices.pttButtonsProvider. parseButton
 * dispatches on the JSON's type to one parser per button kind. getButtons returns cloned buttons
 * with their account keys translated, while getButtonsByType returns the registry's own objects.
 */
package app.ui

import app.account2.Account2
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.bluetooth.BluetoothManager2
import app.buttons.BluetoothLeButtonProfile
import app.buttons.ButtonDeviceFactory
import app.buttons.CodaWheelButtonProfile
import app.buttons.DellkingButtonProfile
import app.buttons.HardwareButtonProfile
import app.buttons.PlantronicsButtonProfile
import app.buttons.ScreenPttButton
import app.buttons.UsbButtonProfile
import app.inject.Provider2
import org.json.JSONObject

class PttButtons(val bleClient: Provider2<*>) : ButtonProvider {

    override fun parseButton(json: JSONObject): Account2? {
        // A type that ButtonType.byName does not map, or one without a case below, yields null.
        return when (ButtonType.byName[json.optString("type")]) {
            ButtonType.MIC -> ScreenPttButton.fromJson(json)
            ButtonType.VOLUME_BUTTON -> HardwareButtonProfile.fromJson(json)
            ButtonType.BLUETOOTH -> ButtonDeviceFactory.parseDevice(json)
            ButtonType.USB_MIC -> ButtonDeviceFactory.parseUsbPttDevice(json)
            ButtonType.INTERNAL -> ButtonDeviceFactory.parseDeviceWithMode(json)
            // These three types share one parser.
            ButtonType.BAOFENG, ButtonType.HYT, ButtonType.KNG -> ButtonDeviceFactory.parseTypedDevice(json)
            // Only the BLE parser needs the Bluetooth manager, which is taken from bleClient at
            // parse time.
            ButtonType.BLUETOOTH_LE -> BluetoothLeButtonProfile.fromJson(json, bleClient.get() as BluetoothManager2)
            ButtonType.CODA_WHEEL -> CodaWheelButtonProfile.fromJson(json)
            ButtonType.PLANTRONICS -> PlantronicsButtonProfile.fromJson(json)
            ButtonType.DELLKING -> DellkingButtonProfile.fromJson(json)
            ButtonType.LEGACY -> ButtonDeviceFactory.parseLegacyDevice(json)
            ButtonType.USB_HID -> UsbButtonProfile.fromJson(json)
            else -> null
        }
    }

    /** Adds an imported button to the registry, or updates the one that it matches; false when it has no id or name. */
    fun saveButton(button: Account2): Boolean =
        (AppServices.pttButtonsProvider.get() as ButtonRegistry).addButtonChecked(button, false)

    /**
     * Returns the registry's isBlacklisted answer for the button.
     */
    override fun isAvailable(button: Account2): Boolean {
        return (AppServices.pttButtonsProvider.get() as ButtonRegistry).isBlacklisted(button)
    }

    override fun getButtons(types: Array<ButtonType>?, accounts: Array<app.account3.Account2>?): Array<Account2> {
        val all = (AppServices.pttButtonsProvider.get() as ButtonRegistry).getAllButtons()
        val filtered = ArrayList<Account2>()
        for (button in all) {
            // A null types array accepts every button; an empty array accepts none.
            if (types == null || types.contains(button.getType())) {
                filtered.add(button)
            }
        }
        val result = ArrayList<Account2>(filtered.size)
        for (button in filtered) {
            // Names are translated on the result of clone(), not on the registry's own button.
            val b3Button = button.clone()
            // Stored account keys become the ids of the given accounts; keys of no given account stay.
            b3Button.translateNames { key -> accounts?.firstOrNull { it.hasAccountId(key) }?.id ?: key }
            result.add(b3Button)
        }
        return result.toTypedArray()
    }

    override fun getButtonsByType(types: Array<ButtonType>?): Array<Account2> {
        val all = (AppServices.pttButtonsProvider.get() as ButtonRegistry).getAllButtons()
        val result = ArrayList<Account2>()
        for (button in all) {
            // Unlike getButtons, this returns the registry objects as they are, with no cloning or
            // key translation.
            if (types == null || types.contains(button.getType())) {
                result.add(button)
            }
        }
        return result.toTypedArray()
    }

    /**
     * Has a side effect: a primary button is passed to the registry's addButton before true is
     * returned; any other button returns false.
     */
    override fun isEnabled(button: Account2): Boolean {
        return if ((AppServices.pttButtonsProvider.get() as ButtonRegistry).isPrimary(button)) {
            (AppServices.pttButtonsProvider.get() as ButtonRegistry).addButton(button)
            true
        } else {
            false
        }
    }
}
