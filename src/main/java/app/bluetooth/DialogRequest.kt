/*
 * DialogRequest is BluetoothProtocol by another name, valued SPP or AT.
 */
package app.bluetooth

typealias DialogRequest = BluetoothProtocol
