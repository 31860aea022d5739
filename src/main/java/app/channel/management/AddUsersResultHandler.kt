package app.channel.management

import android.app.Activity
import android.widget.Toast
import app.availability.ApiSuccess
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the add-users screen's view model. Kind 0 takes each add result: success closes the
 * screen with RESULT_OK, a failure shows the error text. Kind 1 takes the busy flag and redraws
 * the menu, whose add action is off while a request runs.
 */
class AddUsersResultHandler(
    private val activity: AddUsersExistingChannelActivity,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> if (value === ApiSuccess) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                Toast.makeText(activity, activity.viewModel.textFlow.value.errorText, Toast.LENGTH_LONG).show()
            }
            else -> activity.invalidateOptionsMenu()
        }
    }
}
