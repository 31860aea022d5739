package devicelist

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of a list of nearby devices: [state] is null until the first search ends, and
 * [deviceNames] holds the names of the last search (empty after a failure).
 */
open class DeviceListViewModel : ViewModel() {
    val state: MutableStateFlow<DeviceListState?> = MutableStateFlow(null)
    val deviceNames: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
}
