/*
 * Available-section state with a device list; isSearching has no default here and must be passed.
 */
package bluetooth.discovery

internal data class DeviceFoundState(
    override val sectionTitle: String,
    override val isSearching: Boolean,
    val devices: List<DeviceItem>,
) : AvailableDevicesState
