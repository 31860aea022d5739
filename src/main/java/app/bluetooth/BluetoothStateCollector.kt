/*
 * Contract for a suspending action that collects Bluetooth state events.
 */
package app.bluetooth

interface BluetoothStateCollector : suspend () -> Unit
