/*
 * Paired-section state holding a device list; it narrows the inherited List type to ArrayList.
 */
package bluetooth.discovery

internal data class DeviceConnectedState(
    override val sectionTitle: String,
    override val devices: ArrayList<PairedDevice>,
) : PairedDevicesState
