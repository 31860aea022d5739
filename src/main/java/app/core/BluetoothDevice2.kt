package app.core

import text.StringUtils

/**
 * High-level Bluetooth device state.
 */
class BluetoothDevice2(val address: String) {
    // Device state.
    var state = 0

    // Display name. May be null or empty.
    var name: String? = null

    // Whether state changes are also passed to the manager's callbacks.
    var reconnecting = false

    // Whether state changes are kept from the listeners.
    var paused = false

    /**
     * Appends the name in parentheses, e.g. "addr (Headset)"; a null or empty name gives the bare
     * address.
     */
    override fun toString(): String {
        var device = name
        device = if (StringUtils.isNullOrEmpty(device)) "" else " ($device)"
        return "$address$device"
    }
}
