/*
 * Holds a disconnected device's address, name and disconnection time in milliseconds.
 */
package app.bluetooth

data class DisconnectedDeviceInfo(
    val address: String?,
    val name: String?,
    val disconnectionTime: Long
)
