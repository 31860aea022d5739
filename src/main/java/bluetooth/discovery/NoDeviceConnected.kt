/*
 * Empty paired section: devices defaults to an empty list, so callers need only pass title and
 * text.
 */
package bluetooth.discovery

internal data class NoDeviceConnectedState(
    override val devices: List<PairedDevice> = emptyList(),
    override val sectionTitle: String,
    val text: String,
) : PairedDevicesState
