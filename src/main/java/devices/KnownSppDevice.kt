package devices

import app.bluetooth.SppManager
import buttons.PttMode

/**
 * An SPP button whose model is known by name (see [getNames]); the application makes one instead
 * of a plain [SppDevice] when the device's name is on that list.
 */
class KnownSppDevice(
    address: String,
    name: String?,
    mode: PttMode,
    enabled: Boolean
) : SppDevice(address, name, mode, enabled) {
    companion object {
        /** The names of the SPP button models that the app knows, as the SPP scan lists them. */
        @JvmStatic
        fun getNames(): List<String> = SppManager.KNOWN_DEVICE_NAMES.toList()
    }
}
