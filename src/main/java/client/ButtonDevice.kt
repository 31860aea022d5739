package client

import buttons.PttMode

/**
 * A Bluetooth accessory with push-to-talk buttons, known by its address. Messages that it
 * starts carry its address as their device id.
 */
open class ButtonDevice(
    val address: String,
    val name: String?,
    val mode: PttMode,
    val enabled: Boolean
) {
    /** True when a message with this device id was started from this device. */
    fun isSource(deviceId: String?): Boolean = deviceId != null && deviceId.equals(address, ignoreCase = true)

    /** True when [button] is the device's next-channel button (code 16, as in the app's Bluetooth button mappers). */
    fun isNextButton(button: Int): Boolean = button == 16

    /** True when [button] is the device's previous-channel button (code 8, as in the app's Bluetooth button mappers). */
    fun isPreviousButton(button: Int): Boolean = button == 8
}
