/*
 * Page state carrying the prompt text and button text for enabling Bluetooth.
 */
package bluetooth.discovery

internal data class DisabledState(
    override val pageTitle: String,
    val enableBluetoothDescText: String,
    val enableBluetoothButtonText: String,
) : PageState
