/*
 * Suspending block that pipes the add-users activity's active flow into a result handler.
 */
package app.channel.management

import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity
import kotlinx.coroutines.CoroutineScope

class AddUsersExistingChannelEventCollector(
    val activity: AddUsersExistingChannelActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tag 1 sets this handler apart from the readIndex one, which gets 0.
        activity.viewModel.active.collect(AddUsersResultHandler(activity, 1))
    }
}
