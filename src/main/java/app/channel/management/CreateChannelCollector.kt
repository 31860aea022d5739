/*
 * Collects the create-channel viewModel's result in a suspending call, handing each value to a
 * CreateChannelFlowCollector built from the activity and 2.
 */
package app.channel.management

import com.seldezo.ui.channelmanagement.CreateChannelActivity

internal class CreateChannelViewModel_CreateChannelCollector(
    private val activity: CreateChannelActivity
) {
    suspend fun collect() {
        val result = activity.viewModel.result
        val resultHandler = CreateChannelFlowCollector(activity, 2)
        result.collect(resultHandler)
    }
}
