package app.account2

/**
 * The kind of USB headset that is set up. value is the name that the settings store; the first
 * three keep the order of the headset buttons Headset1 to Headset3.
 */
enum class UsbHeadsetMode(@JvmField val value: String) {
    USB_HEADSET("usbHeadset"),
    USB_PTT_HEADSET("usbPttHeadset"),
    USB_PTT_HEADSET_LEGACY("usbPttHeadsetLegacy"),
    NOT_SET("");

    companion object {
        /** The mode stored under the given name; an unknown name is NOT_SET. */
        @JvmStatic
        fun fromValue(value: String?): UsbHeadsetMode = entries.firstOrNull { it.value == value } ?: NOT_SET
    }
}
