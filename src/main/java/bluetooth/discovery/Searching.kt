/*
 * Available-section state with no device list; isSearching defaults to true here.
 */
package bluetooth.discovery

internal data class SearchingState(
    override val sectionTitle: String,
    override val isSearching: Boolean = true,
) : AvailableDevicesState
