/*
 * Names a callback type that takes no argument and returns nothing, as ClearPairingStateAction
 * implements it.
 */
package app.bluetooth

internal interface BluetoothAction : () -> Unit
