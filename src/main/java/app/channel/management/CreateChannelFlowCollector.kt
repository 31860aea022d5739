package app.channel.management

import android.app.Activity
import com.seldezo.ui.channelmanagement.CreateChannelActivity
import kotlinx.coroutines.flow.FlowCollector

/** Kind 2: takes the creation outcomes; a created channel closes the screen with RESULT_OK. */
class CreateChannelFlowCollector(
    private val activity: CreateChannelActivity,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is FlowCompletedSuccessfully2) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
