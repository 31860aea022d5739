/*
 * Turns an optional button name into a DeviceDescriptor, or into null.
 */
package app.account2

import app.bluetooth.DeviceDescriptor

interface ButtonNameResolver {
    fun resolveName(name: String?): DeviceDescriptor?
}
