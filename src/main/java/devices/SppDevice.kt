package devices

import buttons.PttMode
import client.ButtonDevice

/**
 * A Bluetooth push-to-talk button that talks over the serial port profile (SPP), known by its
 * address. The application makes one when a button press comes from an address that it does not
 * know yet.
 */
open class SppDevice(
    address: String,
    name: String?,
    mode: PttMode,
    enabled: Boolean
) : ButtonDevice(address, name, mode, enabled)
