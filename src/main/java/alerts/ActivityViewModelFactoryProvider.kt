/*
 * Wraps the activity as a no-argument function that, on each call, returns the activity's default
 * ViewModel factory.
 */
package alerts

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity

class ActivityViewModelFactoryProvider(private val activity: SettingsNotificationsActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
