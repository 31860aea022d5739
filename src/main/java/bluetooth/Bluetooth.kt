package bluetooth

/**
 * The Bluetooth side of the plug-in environment; absent on devices without Bluetooth.
 */
interface Bluetooth
