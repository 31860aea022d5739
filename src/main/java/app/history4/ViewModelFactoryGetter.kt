/*
 * Hands out the history activity's default ViewModelProvider factory, read anew on each call.
 */
package app.history4

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.history.HistoryActivity

class ViewModelFactoryGetter(val activity: HistoryActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
