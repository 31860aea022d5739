package usb

import app.ptt.UsbPttCommand

/** Starts or checks the reading of a USB push-to-talk button: the USB PTT controller. */
typealias ReadUsbUseCase = app.ptt.UsbPttController

/** What the app asks of the USB reader when it starts. */
object ReadUsbAction {
    /** Start reading the button, asking for permission when the device is not granted yet. */
    @JvmField
    val DEFAULT: UsbPttCommand = UsbPttCommand.START
}
