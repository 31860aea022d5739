package bluetooth.discovery

import annotations.NonNull2

/**
 * Sealed: a when over it covers DeviceFound, NoDeviceFound and Searching.
 */
internal sealed interface AvailableDevicesState {
    @get:NonNull2
    val sectionTitle: String

    val isSearching: Boolean
}
