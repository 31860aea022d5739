package app.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import buttons.textButton
import dialog.AlertDialogHost
import theme.LocalAppColors
import theme.dividerColor
import theme.mutedColor
import theme.primaryTextColor

/**
 * A row containing an icon and a label text.
 *
 * iconRes: Resource ID for the icon.
 * label: Text label shown next to the icon.
 */
@Composable
fun IconLabelRow(modifier: Modifier, iconRes: Int, label: String) {
    val appColors = LocalAppColors.current
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // With a null content description, accessibility services read only the label text of this
        // row.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = MaterialTheme.colors.mutedColor
        )
        // The label is inset from the icon by appColors.grid4, and the row centres both
        // vertically, so a label that wraps stays centred against the icon.
        Text(
            text = label,
            modifier = Modifier.padding(start = appColors.grid4),
            color = MaterialTheme.colors.primaryTextColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.5.sp,
                lineHeight = 19.sp
            )
        )
    }
}
/**
 * The body of a consent form: the icon, the title and subtitle, one [IconLabelRow] per bullet and
 * the ToS consent text, whose url annotation under a tap is handed to onTosClick.
 */
@Composable
fun consentFormContent(
    iconRes: Int,
    appColors: theme.Dimens,
    tosConsentText: AnnotatedString,
    onTosClick: (String) -> Unit,
    titleText: String,
    subtitleText: String,
    bullets: List<Pair<Int, String>>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(appColors.grid4),
        verticalArrangement = Arrangement.spacedBy(appColors.grid4)
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = Color.Unspecified)
        Text(
            text = titleText,
            color = MaterialTheme.colors.primaryTextColor,
            style = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
        )
        Text(
            text = subtitleText,
            color = MaterialTheme.colors.mutedColor,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 19.sp)
        )
        for ((icon, label) in bullets) {
            IconLabelRow(Modifier.fillMaxWidth(), icon, label)
        }
        androidx.compose.foundation.text.ClickableText(text = tosConsentText) { offset ->
            tosConsentText.getStringAnnotations(offset, offset).firstOrNull()?.let { onTosClick(it.item) }
        }
    }
}

/**
 * Shows an alert dialog containing a consent form content block,
 * with a primary action button and optional subtitle.
 *
 * modifier: Modifier applied to the dialog.
 * variant: Value passed to the consent form content.
 * titleText: Main heading text.
 * subtitleText: Subtitle text below the heading.
 * list: Items rendered within the dialog content, each an icon resource and its label.
 * tosConsentText: AnnotatedString containing the ToS consent text.
 * onTosClick: Callback passed to the consent form content.
 * actionButtonText: Text shown inside the primary button.
 * actionSubtitle: Small text below the primary button, shown only when not empty.
 * onActionClick: Callback invoked when the primary button is clicked.
 */
@Composable
fun ConsentDialog(
    modifier: Modifier,
    variant: Int,
    titleText: String,
    subtitleText: String,
    list: List<Pair<Int, String>>,
    tosConsentText: androidx.compose.ui.text.AnnotatedString,
    onTosClick: (String) -> Unit,
    actionButtonText: String,
    actionSubtitle: String,
    onActionClick: () -> Unit
) {
    val appColors = LocalAppColors.current
    // The variant is handed to consentFormContent as its icon resource and the list as its
    // bullet rows; this dialog only lays out the footer.
    AlertDialogHost(
        modifier = modifier,
        content = {
            consentFormContent(
                iconRes = variant,
                appColors = appColors,
                tosConsentText = tosConsentText,
                onTosClick = onTosClick,
                titleText = titleText,
                subtitleText = subtitleText,
                bullets = list
            )
        },
        footer = {
            Column(
                modifier = Modifier.padding(horizontal = appColors.grid4, vertical = appColors.grid4),
                verticalArrangement = Arrangement.spacedBy(appColors.grid4),
                horizontalAlignment = Alignment.Start
            ) {
                // The click lambda is remembered with onActionClick as its key, so textButton gets
                // the same instance on every recomposition until a different callback is passed
                // in.
                textButton(
                    modifier = Modifier.fillMaxWidth(),
                    height = appColors.grid12,
                    textTransform = true,
                    text = actionButtonText,
                    backgroundColor = MaterialTheme.colors.dividerColor,
                    contentColor = Color.White,
                    onClick = remember(onActionClick) { { onActionClick() } }
                )
                // An empty subtitle emits nothing, so spacedBy adds no gap under the button and
                // the footer ends at the button plus its padding.
                if (actionSubtitle.isNotEmpty()) {
                    // The subtitle spans the full footer width so that centred text lines up under
                    // the full-width button.
                    Text(
                        text = actionSubtitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.primaryTextColor,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.4.sp,
                            lineHeight = 14.sp
                        )
                    )
                }
            }
        }
    )
}

private val iconLabelRowContent: @Composable (Modifier, Int, String) -> Unit =
    { modifier, iconRes, label -> IconLabelRow(modifier, iconRes, label) }

/**
 * The icon and label row, called the way the compiled screen lambdas call composables: with the
 * composer and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("IconLabelRowBridge")
fun IconLabelRow(modifier: Modifier, iconRes: Int, label: String, composer: Composer, changed: Int) {
    (iconLabelRowContent as ComposableLambda)
        .invoke(modifier, iconRes, label, composer, changed)
}
