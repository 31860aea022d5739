/*
 * Supplier that returns the activity's default view model factory each time it is invoked.
 */
package alerts

import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class ViewModelFactoryProvider(
  private val activity: SettingsNotificationsDetailActivity
) : () -> Any {
  override fun invoke(): Any {
    return activity.defaultViewModelProviderFactory
  }
}
