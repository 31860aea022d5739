/*
 * Supplier whose tag picks what it returns from the activity: 0 gives its ViewModelStore, and any
 * other tag gives its default creation extras.
 */
package alerts

import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class ViewModelStoreProvider2(
  private val activity: SettingsNotificationsDetailActivity,
  private val tag: Int
) : () -> Any {
  override fun invoke(): Any {
    return when(tag) {
      0 -> activity.viewModelStore
      else -> activity.defaultViewModelCreationExtras
    }
  }
}
