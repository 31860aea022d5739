package app.devices

import com.seldezo.ui.PttKeyHandler

/**
 * Headsets that the app knows by name.
 */
object KnownDevices {
    /** True for a headset whose PTT button also works over SPP (see PttKeyHandler.knownDevices). */
    @JvmStatic
    fun supportsSpp(name: String?): Boolean =
        name != null && PttKeyHandler.knownDevices.any { name.contains(it, ignoreCase = true) }
}
