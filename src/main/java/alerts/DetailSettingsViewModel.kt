package alerts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.viewmodels.ConfigViewModel

/**
 * The rows of an alert's detail settings screen. A new list replaces all rows; a single row that
 * is added or taken away is reported by its position, so the list can animate just that row.
 */
open class DetailSettingsViewModel : ViewModel() {
    val items = MutableLiveData<List<ConfigViewModel>>(emptyList())
    val itemInserted = MutableLiveData<Int>()
    val itemRemoved = MutableLiveData<Int>()

    fun setItems(list: List<ConfigViewModel>) {
        items.value = ArrayList(list)
    }

    fun insertItem(index: Int, item: ConfigViewModel) {
        val list = ArrayList(items.value.orEmpty())
        list.add(index, item)
        items.value = list
        itemInserted.value = index
    }

    fun removeItem(index: Int) {
        val list = ArrayList(items.value.orEmpty())
        list.removeAt(index)
        items.value = list
        itemRemoved.value = index
    }
}
