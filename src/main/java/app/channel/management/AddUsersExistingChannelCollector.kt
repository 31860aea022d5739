/*
 * Suspending block that pipes the add-users activity's readIndex flow into a result handler.
 */
package app.channel.management

import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity
import kotlinx.coroutines.CoroutineScope

class AddUsersExistingChannelCollector(
    val activity: AddUsersExistingChannelActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Handler tag 0 here; the active collector passes 1 to the same handler type.
        activity.viewModel.readIndex.collect(AddUsersResultHandler(activity, 0))
    }
}
