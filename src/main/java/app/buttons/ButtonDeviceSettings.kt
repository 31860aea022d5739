package app.buttons

/**
 * The settings of a button device.
 */
interface ButtonDeviceSettings
