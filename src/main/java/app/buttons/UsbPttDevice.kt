package app.buttons

/**
 * The USB PTT device, named by the USB product: [UsbButtonProfile].
 */
typealias UsbPttDevice = UsbButtonProfile
