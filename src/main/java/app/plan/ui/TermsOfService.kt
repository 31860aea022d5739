package app.plan.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.paywall.UserType
import theme.ThemeColors

/**
 * The terms-of-service line of the plan screen. A tap on one of its links (a string annotation, as
 * clickify makes them) hands the link's url to onTermsClick; a tap elsewhere does nothing. The line
 * reads the same for every user type.
 */
private val termsOfServiceContent: @Composable (Modifier, UserType, AnnotatedString, (String) -> Unit) -> Unit =
    { modifier, _, termsOfServiceText, onTermsClick ->
        val color = ThemeColors.getSecondaryTextColor(MaterialTheme.colors)
        ClickableText(
            text = termsOfServiceText,
            modifier = modifier,
            style = MaterialTheme.typography.caption.copy(color = color, textAlign = TextAlign.Center),
            onClick = { offset ->
                termsOfServiceText.getStringAnnotations(offset, offset).firstOrNull()?.let { onTermsClick(it.item) }
            }
        )
    }

/** Called the way the compiled screen lambdas call composables: composer and changed flags last. */
@Suppress("UNCHECKED_CAST")
fun TermsOfService(
    modifier: Modifier,
    viewState: UserType,
    termsOfServiceText: AnnotatedString,
    onTermsClick: (String) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (termsOfServiceContent as ComposableLambda)
        .invoke(modifier, viewState, termsOfServiceText, onTermsClick, composer, changed)
}
