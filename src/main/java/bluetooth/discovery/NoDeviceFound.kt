/*
 * Available-section state with no device list; isSearching defaults to false and text carries the
 * message.
 */
package bluetooth.discovery

internal data class NoDeviceFoundState(
    override val sectionTitle: String,
    override val isSearching: Boolean = false,
    val text: String,
) : AvailableDevicesState
