/*
 * Device row implementation adding a per-device flag for showing progress.
 */
package bluetooth.discovery

internal data class UnPairedDevice(
    override val icon: Int,
    override val displayName: String,
    override val macAddress: String,
    val showProgress: Boolean,
) : DeviceItem
