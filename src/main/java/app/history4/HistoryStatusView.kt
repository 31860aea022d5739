/*
 * Shows a centered status block for a history load: a spinner with text while loading, an alert
 * icon with text on failure, or an alert icon above a message whose last line is an underlined
 * retry link. The runtime type of state picks the branch, and its isRetryable flag decides whether
 * taps reach onTryAgain. All spacing and the graphic size come from the theme local read once at
 * the top.
 */
package app.history4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import com.seldezo.ui.ActionInvoker2
import theme.ThemeLocals
import theme.getSubtitleTextColor

@Composable
fun HistoryStatusView(state: LoadStatus, onTryAgain: ActionInvoker2) {
    val dimens = ThemeLocals.LocalAppColors.current
    // The same grid6 size is used for the spinner and both icons, so the graphic keeps one square
    // size in every state.
    val size = dimens.grid6
    // The whole row is tappable only when state.isRetryable; a tap calls onTryAgain.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = state.isRetryable, onClick = { onTryAgain() })
            .padding(horizontal = dimens.spaceExtraLarge, vertical = dimens.spaceMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is a statement-form when, so a LoadStatus that is none of these three types leaves
        // the padded column empty.
        when (state) {
            is InProgress -> {
                // The spinner uses secondaryVariant with a 3dp stroke, and its caption is padded
                // by spaceMedium rather than the spaceSmall used under the icons.
                CircularProgressIndicator(
                    modifier = Modifier.size(size),
                    color = MaterialTheme.colors.secondaryVariant,
                    strokeWidth = 3.dp
                )
                Text(
                    text = state.text,
                    modifier = Modifier.padding(top = dimens.spaceMedium),
                    color = MaterialTheme.colors.getSubtitleTextColor(),
                    textAlign = TextAlign.Center
                )
            }

            is FailedState -> {
                // A null contentDescription keeps the icon out of accessibility output, so the
                // text below carries the meaning alone.
                Icon(
                    painter = painterResource(id = Drawables.ic_alert),
                    modifier = Modifier.size(size),
                    contentDescription = null,
                    tint = MaterialTheme.colors.getSubtitleTextColor()
                )
                Text(
                    text = state.text,
                    modifier = Modifier.padding(top = dimens.spaceSmall),
                    color = MaterialTheme.colors.getSubtitleTextColor(),
                    textAlign = TextAlign.Center
                )
            }

            is TryAgain -> {
                Icon(
                    painter = painterResource(id = Drawables.ic_alert),
                    modifier = Modifier.size(size),
                    contentDescription = null,
                    tint = MaterialTheme.colors.getSubtitleTextColor()
                )
                // Two styled spans make one string: mainText in the subtitle color ending with a
                // newline, then linkText underlined in secondaryVariant. The link therefore always
                // starts its own centered line beneath the message.
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(color = MaterialTheme.colors.getSubtitleTextColor())) {
                        append("${state.mainText}\n")
                    }
                    withStyle(SpanStyle(color = MaterialTheme.colors.secondaryVariant, textDecoration = TextDecoration.Underline)) {
                        append(state.linkText)
                    }
                }
                // The onPrimary color only reaches characters without their own span color, and
                // both appended spans set one, so it has no visible effect here.
                Text(
                    text = text,
                    modifier = Modifier.padding(top = dimens.spaceSmall),
                    color = MaterialTheme.colors.onPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
