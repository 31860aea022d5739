/*
 * Suspending block that sends each request value from the create-channel view model to a result
 * handler.
 */
package app.channel.management

import com.seldezo.ui.channelmanagement.CreateChannelActivity
import kotlinx.coroutines.CoroutineScope

class CreateChannelStateCollector(
    val activity: CreateChannelActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tag 0; the config collector uses 1.
        activity.viewModel.request.collect(CreateChannelResultHandler(activity, 0))
    }
}
