package services

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.ButtonType
import buttons.PttMode
import client.ButtonDevice
import devices.ApttDevice
import devices.KnownSppDevice
import devices.SppDevice

/**
 * The Bluetooth PTT buttons (LE and SPP) of the app's button registry, by address, as the
 * application's Bluetooth callbacks look them up. The selection is the device that the user picked
 * last; select(null) clears it.
 */
class BluetoothDevices(private val registry: () -> ButtonRegistry?) {
    @Volatile
    private var selected: ButtonDevice? = null

    fun select(device: ButtonDevice?) {
        selected = device
    }

    /** True while any Bluetooth LE or SPP button of the registry is connected. */
    fun hasActiveConnection(): Boolean {
        val buttons = registry()?.getButtons(null) ?: return false
        return buttons.any { isBluetooth(it) && it.isConnected() }
    }

    /** The LE button with [address], or null when the registry has none. */
    fun findLe(address: String?): ButtonDevice? {
        if (address == null) return null
        val button = registry()?.findBleButton(address) ?: return null
        return ButtonDevice(address, button.getName(), modeOf(button), isEnabled(button))
    }

    /** The SPP button with [address], or null when the registry has none. */
    fun findSpp(address: String): ButtonDevice? {
        val button = registry()?.findButtonByAddress(address) ?: return null
        if (button.getType() != ButtonType.BluetoothSpp) return null
        val name = button.getName()
        val mode = modeOf(button)
        val enabled = isEnabled(button)
        return when {
            name != null && name.startsWith("APTT") -> ApttDevice(address, name, mode, enabled)
            name != null && KnownSppDevice.getNames().contains(name) -> KnownSppDevice(address, name, mode, enabled)
            else -> SppDevice(address, name, mode, enabled)
        }
    }

    /** The SPP buttons of the registry. */
    fun getDevices(): List<Account2>? = registry()?.getSppButtons()

    private fun isBluetooth(button: Account2): Boolean =
        button.getType() == ButtonType.BluetoothLe || button.getType() == ButtonType.BluetoothSpp

    private fun modeOf(button: Account2): PttMode =
        if (button.getConnectionState() == ButtonMode2.TOGGLE) PttMode.TOGGLE else PttMode.HOLD_TO_TALK

    private fun isEnabled(button: Account2): Boolean =
        button.isEnabled() && button.getConnectionState() != ButtonMode2.DISABLED
}
