/*
 * Picks a Bluetooth protocol for a device name: only "B01", ignoring case, resolves, to SPP when
 * any registered button is a User and to AT otherwise, while any other value, null included, gives
 * null.
 */
package app.buttons

import app.account2.ButtonNameResolver
import app.account2.ButtonRegistry
import app.bluetooth.BluetoothProtocol

class PttButtonResolver(val buttons: ButtonRegistry) : DeviceTypeResolver {
    override fun resolveName(address: String?): BluetoothProtocol? {
        if (this.buttons.getAllButtons().any { it is User }) {
            return if (address.equals("B01", ignoreCase = true)) BluetoothProtocol.SPP else null
        } else if (!address.equals("B01", ignoreCase = true)) {
            return null
        } else {
            return BluetoothProtocol.AT
        }
    }
}
