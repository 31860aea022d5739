/*
 * Lays out the page as one centred, padded column. The caller owns all the state and passes it in,
 * so this code only draws the values and forwards taps to onAction and onNext.
 */
package app.invite

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The invite coworkers page: the picture, title and subtitle, the button that requests the invite
 * link, and the next button. The action button is disabled while isActionButtonEnabled is false or
 * a link is being sent.
 */
@Composable
fun InviteCoworkersContent(
    modifier: Modifier,
    imageResId: Int,
    title: String,
    subtitle: String,
    actionButtonText: String,
    isActionButtonEnabled: Boolean,
    nextButtonText: String,
    isSending: Boolean,
    onAction: () -> Unit,
    onNext: () -> Unit,
) {
    // The caller's modifier comes first, so its size and placement apply outside the 24 dp padding
    // added here.
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // A null contentDescription makes screen readers skip the picture.
        Image(painter = painterResource(imageResId), contentDescription = null)
        Spacer(Modifier.height(24.dp))
        Text(text = title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(text = subtitle, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        // Enabled only when both conditions hold. With isActionButtonEnabled true and isSending
        // true the button is off, so it takes no taps while a link is being sent.
        Button(
            onClick = onAction,
            enabled = isActionButtonEnabled && !isSending,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = actionButtonText)
        }
        // The next button has no enabled condition, so onNext still fires while a link is being
        // sent.
        TextButton(onClick = onNext, modifier = Modifier.fillMaxWidth()) {
            Text(text = nextButtonText)
        }
    }
}
