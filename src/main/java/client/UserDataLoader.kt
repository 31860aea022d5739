package client

import app.buttons.BluetoothLeButton
import app.ui.AppServices
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.ui.LeUserCallback
import core.Core

/**
 * Loads what the signed-in user keeps for the Bluetooth LE manager: the LE devices of the user's
 * PTT buttons in the button registry, handed to the callback.
 */
class UserDataLoader(private val logger: Core.CoreLogger) {
    fun load(name: String?, callback: LeUserCallback) {
        val buttons = AppServices.buttonRegistry()?.getBleButtons().orEmpty()
        val devices: Array<BluetoothLeDevice> = buttons.filterIsInstance<BluetoothLeButton>().map { it.bleDevice }.toTypedArray()
        logger.info("(LE) Loaded ${devices.size} LE devices of $name")
        callback.onLoaded(devices)
    }
}
