package app.channel.management

import addusers.AddUsersExistingChannelScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity

/**
 * Composable entry that fills the screen with AddUsersExistingChannelScreen, bound to the
 * activity's view model.
 */
internal class AddUsersExistingChannelActivity_ContentImpl(
    private val activity: AddUsersExistingChannelActivity
) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxSize()
        AddUsersExistingChannelScreen(modifier, activity.viewModel)
    }
}
