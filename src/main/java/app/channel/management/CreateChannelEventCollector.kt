/*
 * Suspending block that sends each config value from the create-channel view model to a result
 * handler.
 */
package app.channel.management

import com.seldezo.ui.channelmanagement.CreateChannelActivity
import kotlinx.coroutines.CoroutineScope

class CreateChannelEventCollector(
    val activity: CreateChannelActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tag 1; the request collector uses 0.
        activity.viewModel.config.collect(CreateChannelResultHandler(activity, 1))
    }
}
