package devicelist

/** What the device list shows: nothing found, a load error, or the names of the found devices. */
sealed interface DeviceListState

/** The search found no device. */
object DeviceListEmpty : DeviceListState

/** The search failed. */
object DeviceListError : DeviceListState

/** The names of the devices that the search found, in its order. */
data class DeviceListLoaded(val names: List<String>) : DeviceListState
