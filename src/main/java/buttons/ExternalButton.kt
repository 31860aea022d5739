package buttons

/**
 * A button of an external accessory, which may also work as a remote control.
 */
interface ExternalButton {
    val remoteControlEnabled: Boolean
}
