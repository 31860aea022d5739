/*
 * Handles a tapped link in the history settings text according to the current availability. A
 * missing storage permission is requested again. A permission blocked for the current activity
 * opens the app's system settings page instead.
 */
package app.history2

import android.widget.TextView
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity

class HistoryLinkAction(private val receiver: SettingsHistoryActivity) : (TextView, String) -> Unit {
    override operator fun invoke(view: TextView, link: String) {
        val availabilityAlias = receiver.viewModel.availabilityState.value
        when (availabilityAlias) {
            HistoryAvailability.NO_STORAGE_PERMISSION -> receiver.requestStoragePermission(null)
            HistoryAvailability.NO_STORAGE_PERMISSION_SILENT -> {
                // If there is no active activity nothing opens, and any other availability ignores
                // the tap.
                val activity = SeldezoActivity.getActiveInstance()
                if (activity != null)
                    UiHelpers.openAppSettings(activity, activity.getPackageName())
            }
            else -> {}
        }
    }
}
