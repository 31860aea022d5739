package usb

import app.ptt.UsbPttCommand
import app.ptt.UsbPttController

/** Handles the USB changes that the receiver reports. */
fun interface UsbEventCallback {
    fun invoke(event: UsbEvent)

    companion object {
        /**
         * The callback that drives [controller]: an attached device starts the reading, a detached
         * one makes the reader drop its connection.
         */
        @JvmStatic
        fun of(controller: UsbPttController): UsbEventCallback = UsbEventCallback { event ->
            controller.invoke(if (event == UsbEvent.Attached) UsbPttCommand.START else UsbPttCommand.CHECK)
        }
    }
}
