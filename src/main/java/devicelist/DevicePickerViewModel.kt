package devicelist

import androidx.lifecycle.viewModelScope
import app.channelflow.EventCollector
import kotlinx.coroutines.launch

/**
 * The device list of the picker: reload() runs the given search again and hands its result
 * (the found devices, or the failure) to the collector that fills the list state.
 */
class DevicePickerViewModel(private val search: suspend () -> List<Any?>) : DeviceListViewModel() {
    fun reload() {
        viewModelScope.launch {
            val result = runCatching { search() }
            EventCollector(this@DevicePickerViewModel, 22).emit(result)
        }
    }
}
