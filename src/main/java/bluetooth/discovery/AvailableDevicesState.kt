package bluetooth.discovery

import annotations.NonNull2

/**
 * Sealed: a when over it covers DeviceFoundState, NoDeviceFoundState and SearchingState.
 */
internal sealed interface AvailableDevicesState {
    @get:NonNull2
    val sectionTitle: String

    val isSearching: Boolean
}
