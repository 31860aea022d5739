/*
 * Lays out the naming step as one padded column: description, hint, name field and confirm button.
 * Typed text leaves through namingState and comes back only as the channelName parameter, and
 * confirming goes through onConfirm; the composable keeps no state of its own.
 */
package app.channel.management

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account2.UiEventHandler
import app.dispatch.callhistory.CallableThunk

/**
 * The naming step of channel creation: a description and hint, the name field (each edit goes to
 * namingState, which keeps only valid names) and the button that confirms the name.
 */
@Composable
fun ChannelNaming(
    modifier: Modifier,
    channelName: String,
    channelNamingDescription: String,
    channelNamingHint: String,
    channelNamingInputCaption: String,
    channelNamingButtonText: String,
    namingState: UiEventHandler,
    enabled: Boolean,
    placeholder: String,
    onConfirm: CallableThunk,
) {
    // The 16dp padding follows the caller's modifier, so it sits inside any size or background
    // that the caller set.
    Column(modifier = modifier.padding(16.dp)) {
        Text(text = channelNamingDescription, style = MaterialTheme.typography.bodyLarge)
        Text(
            text = channelNamingHint,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 8.dp)
        )
        // The field always shows channelName, so an edit that is not taken leaves the old text on
        // screen.
        OutlinedTextField(
            value = channelName,
            onValueChange = { namingState.invoke(it) },
            label = { Text(channelNamingInputCaption) },
            placeholder = { Text(placeholder) },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        )
        // While enabled is false, the button ignores taps and onConfirm is not called.
        Button(
            onClick = { onConfirm.invoke() },
            enabled = enabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        ) {
            Text(channelNamingButtonText)
        }
    }
}
