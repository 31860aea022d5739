/*
 * DeviceDescriptor is BluetoothProtocol under another name: SPP or AT.
 */
package app.bluetooth

typealias DeviceDescriptor = BluetoothProtocol
