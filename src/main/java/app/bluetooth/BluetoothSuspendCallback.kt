/*
 * Suspending callback type that takes one string argument.
 */
package app.bluetooth

interface BluetoothSuspendCallback : suspend (String) -> Unit
