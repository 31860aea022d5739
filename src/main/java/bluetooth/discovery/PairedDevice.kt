/*
 * Device row implementation adding a flag for showing connection status, a second text line and an
 * unpair label.
 */
package bluetooth.discovery

internal data class PairedDevice(
    override val icon: Int,
    override val displayName: String,
    override val macAddress: String,
    val showConnectionStatus: Boolean,
    val lineTwoText: String,
    val unpairText: String,
) : DeviceItem
