package app.ptt

/** Runs the USB push-to-talk reader's commands. */
interface UsbPttController {
    operator fun invoke(params: UsbPttCommand)
}
