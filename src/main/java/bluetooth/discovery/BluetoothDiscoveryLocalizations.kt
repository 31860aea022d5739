/*
 * Bundles the text strings for the discovery page; fields marked @JvmField are exposed to Java as
 * plain fields instead of getters.
 */
package bluetooth.discovery

data class BluetoothDiscoveryLocalizations(
    @JvmField val pageTitle: String,
    val sectionOneTitle: String,
    val sectionTwoTitle: String,
    val sectionOneEmptyText: String,
    val sectionTwoNoDevicesFoundText: String,
    @JvmField val enableBluetoothDesc: String,
    @JvmField val enableBluetoothButtonText: String,
    val unpairText: String,
    val genericBluetoothDeviceName: String,
    val connectionStatusText: String,
)
