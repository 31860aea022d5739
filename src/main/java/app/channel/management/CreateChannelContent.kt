package app.channel.management

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.ui.channelmanagement.CreateChannelActivity

/**
 * Composable entry that fills the screen with CreateChannelScreen, bound to the activity's view
 * model.
 */
internal class CreateChannelViewModel_ContentImpl(
    private val activity: CreateChannelActivity
) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxSize()
        CreateChannelScreen(modifier, activity.viewModel)
    }
}
