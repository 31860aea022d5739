/*
 * Returns the activity's default ViewModelProvider factory, read from the activity each time this
 * is invoked.
 */
package app.history2

import com.seldezo.ui.settings.history.SettingsHistoryActivity

class DefaultViewModelFactoryGetter(val activity: SettingsHistoryActivity) : () -> Any {
    override operator fun invoke() = activity.defaultViewModelProviderFactory
}
