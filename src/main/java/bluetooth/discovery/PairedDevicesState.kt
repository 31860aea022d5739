package bluetooth.discovery

import annotations.NonNull2

/**
 * Sealed: devices exists on every state, including the empty NoDeviceConnectedState.
 */
internal sealed interface PairedDevicesState {
    @get:NonNull2
    val sectionTitle: String

    @get:NonNull2
    val devices: List<PairedDevice>
}
