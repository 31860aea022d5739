package app.buttons

import app.account2.ButtonNameResolver
import app.bluetooth.BluetoothProtocol

/**
 * Tells how a Bluetooth PTT device with the given name talks to the app.
 */
interface DeviceTypeResolver : ButtonNameResolver {
    fun resolveType(name: String?): BluetoothProtocol? = resolveName(name)
}
