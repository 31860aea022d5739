package alerts

import androidx.lifecycle.LiveData
import app.ui.viewmodels.ConfigViewModel

/**
 * The rows of an alert's detail settings screen, as its list adapter reads them. A new list
 * replaces all rows; a single row that is added or taken away is reported by its position, so the
 * list can animate just that row. [SoundsViewModel] implements it.
 */
interface DetailSettingsViewModel {
    val items: LiveData<out List<ConfigViewModel>>
    val itemInserted: LiveData<Int>
    val itemRemoved: LiveData<Int>
}
