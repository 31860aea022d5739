/*
 * Returns the activity's ViewModelStore when editorLocation is 0 and its default creation extras
 * for any other value.
 */
package alerts

import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity

class ViewModelStoreProvider(
    private val activity: SettingsNotificationsActivity,
    private val editorLocation: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (editorLocation) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
