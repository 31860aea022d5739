package usb

/** A change of the USB devices that the receiver reports. */
enum class UsbEvent {
    /** A device was plugged in, or the user granted access to one. */
    Attached,

    /** A device was unplugged. */
    Detached
}
