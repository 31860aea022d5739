package app.buttons

/**
 * The base of the SPP buttons that are read from a Bluetooth serial connection.
 */
typealias BaseButtonDevice = SppPttButton
