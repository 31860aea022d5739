package addusers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.channel.management.AddUsersViewModel
import app.channelflow.Content

/**
 * The screen that adds users to an existing channel: the list of users to pick from, drawn by
 * the channel flow's content.
 */
@Composable
fun AddUsersExistingChannelScreen(modifier: Modifier, viewModel: AddUsersViewModel) {
    Content(modifier, viewModel)
}
