/*
 * Page state combining the paired-devices section and the available-devices section under one
 * title.
 */
package bluetooth.discovery

internal data class EnabledState(
    override val pageTitle: String,
    val pairedDeviceState: PairedDevicesState,
    val availableDevicesState: AvailableDevicesState,
) : PageState
