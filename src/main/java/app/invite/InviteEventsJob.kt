package app.invite

import android.content.Context
import androidx.compose.runtime.MutableState
import app.channelflow.ChannelActionCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the invite screen's events while the screen is shown: the prompt flag, the error
 * message and the share sheet are handled by ChannelActionCollector's case 3.
 */
class InviteEventsJob(
    private val viewModel: InviteViewModel2,
    private val context: Context,
    private val showDialog: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.sharedEvents.collect(ChannelActionCollector(context, showDialog, 3, errorMessage))
    }
}
