package devices

import buttons.PttMode

/**
 * An SPP button whose name starts with "APTT". The application makes one only while the APTT
 * buttons preference is on.
 */
class ApttDevice(
    address: String,
    name: String?,
    mode: PttMode,
    enabled: Boolean
) : SppDevice(address, name, mode, enabled)
