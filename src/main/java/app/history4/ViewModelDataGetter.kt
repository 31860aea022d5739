package app.history4

import com.seldezo.ui.history.HistoryActivity

/**
 * The return type is Any, so callers must cast to the store or the extras.
 */
class ViewModelDataGetter(
    val activity: HistoryActivity,
    val access: Int,
) : () -> Any {
    // 0 yields the view model store, any other value the default creation extras.
    override fun invoke(): Any {
        return if (access != 0) activity.defaultViewModelCreationExtras else activity.viewModelStore
    }
}
