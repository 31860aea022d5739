/*
 * Supplies a view-model piece from the activity on demand: kind 0 gives its ViewModelStore and any
 * other kind its default CreationExtras.
 */
package app.history2

import com.seldezo.ui.settings.history.SettingsHistoryActivity

class ViewModelGetter(
    val activity: SettingsHistoryActivity,
    val kind: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
