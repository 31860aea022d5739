package app.ptt

/** What the USB push-to-talk reader is told to do: start reading keys, or check the device. */
enum class UsbPttCommand {
    START,
    CHECK
}
