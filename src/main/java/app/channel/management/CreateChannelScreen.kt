/*
 * Draws the create-channel form from the view model's state flows. Each flow is collected as
 * Compose state, so a change in any of them recomposes the screen. Input goes the other way, as
 * calls to onNameChanged, toggleUser and createChannel, and the screen shows only what the flows
 * then report back.
 */
package app.channel.management

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The create-channel screen: the name field, the users that the channel starts with (each row
 * toggles its user), the submit error, and the create button.
 */
@Composable
fun CreateChannelScreen(modifier: Modifier, viewModel: ChannelCreationViewModel) {
    val name by viewModel.channelName.collectAsState()
    val error by viewModel.submitError.collectAsState()
    val selected by viewModel.selectedUsers.collectAsState()
    val busy by viewModel.request.collectAsState()
    val available by viewModel.config.collectAsState()
    val users by viewModel.usersStateFlow.state.collectAsState()

    // In the colours of the light or the dark theme, its texts in the colour drawn on the window's.
    MaterialTheme(if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
            Column(modifier = modifier.padding(16.dp)) {
                // The field shows the view model's name rather than what was typed, so an edit
                // appears only once onNameChanged has updated channelName.
                OutlinedTextField(
                    value = name,
                    onValueChange = { viewModel.onNameChanged(it) },
                    label = { Text(text = viewModel.nameLabel) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                error?.let {
                    Text(text = it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 8.dp))
                }
                // Only a SuccessWithUsers state gives rows; any other state gives an empty list.
                // Users become strings through toString, and selection is matched and toggled by
                // those strings.
                val list = (users as? SuccessWithUsers)?.users?.map { it.toString() } ?: emptyList()
                // The weight gives the list the height left over after the field, the error and
                // the button. A long list then scrolls instead of pushing the button off screen.
                LazyColumn(modifier = Modifier.weight(1f, fill = true).fillMaxWidth()) {
                    items(list) { user ->
                        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                            // The new checked value is ignored: the tap toggles the user in the
                            // view model, and the box redraws from selectedUsers.
                            Checkbox(checked = selected.contains(user), onCheckedChange = { viewModel.toggleUser(user) })
                            Text(text = user)
                        }
                    }
                }
                // A name of three spaces keeps the button disabled, as does a running request or
                // creating being unavailable.
                Button(
                    onClick = { viewModel.createChannel() },
                    enabled = available && !busy && name.isNotBlank(),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = viewModel.createButtonText)
                }
            }
        }
    }
}
