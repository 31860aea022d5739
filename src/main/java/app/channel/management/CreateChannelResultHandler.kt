package app.channel.management

import com.seldezo.ui.channelmanagement.CreateChannelActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the create-channel view model's flags: kind 0 the running request, kind 1 whether
 * creating is available. Either one changes what the menu's create action allows, so the menu is
 * redrawn.
 */
class CreateChannelResultHandler(
    private val activity: CreateChannelActivity,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.invalidateOptionsMenu()
    }
}
