package app.common

/**
 * The runnable that does one of many actions picked by its index on its target; index 9 loads
 * the known hardware button list of a BluetoothController from the app's assets.
 */
typealias IndexedRunnable = app.callbacks.RunnableDispatcher
