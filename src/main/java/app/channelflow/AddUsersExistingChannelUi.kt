/*
 * Renders the picker for adding users to an existing channel: it reads text, the user list and the
 * added users from the view model and hands them to drawAvailableUsers, whose username callback
 * goes back to the view model through an ActionHandler.
 */
package app.channelflow

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.actions.ActionHandler
import app.channel.management.AddUsersViewModel
import app.channel.management.drawAvailableUsers
import app.theme.LocalAppColors

@Composable
fun Content(modifier: Modifier, addUsersExistingChannelViewModel: AddUsersViewModel) {
    val colors = LocalAppColors.current
    val text by addUsersExistingChannelViewModel.textFlow.collectAsStateWithLifecycle()
    val toggle = ActionHandler(addUsersExistingChannelViewModel, 7)
    // The two list flows are passed as State objects, not as read values, so drawAvailableUsers
    // reads them itself.
    drawAvailableUsers(
        modifier.padding(horizontal = colors.spaceSmall, vertical = colors.spaceMedium),
        text.emptyUserListText,
        text.errorText,
        addUsersExistingChannelViewModel.usersListFlow.collectAsStateWithLifecycle(),
        addUsersExistingChannelViewModel.addedUsersFlow.collectAsStateWithLifecycle(),
        { username -> toggle.invoke(username) }
    )
}
