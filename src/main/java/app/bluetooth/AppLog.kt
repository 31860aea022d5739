package app.bluetooth

/**
 * Tells dual-mode Bluetooth devices apart for the SPP manager.
 */
interface AppLog
