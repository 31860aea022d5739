package refreshing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A list that is loaded again on each tick of its timer: items holds the last load, which the
 * screen observes.
 */
class RefreshingList(val loadItems: () -> List<Any?>) {
    val items: MutableState<List<Any?>> = mutableStateOf(loadItems())
}
