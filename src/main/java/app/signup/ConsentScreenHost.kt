/*
 * Shows the consent UI with no cancel control. It hands its arguments to ConsentDialog with
 * fillMaxSize added after the caller's modifier, and wraps the link and button callbacks in
 * lambdas.
 */
package app.signup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.galrovan.OpenUrlAction
import app.galrovan.UpsellAction

@Composable
fun ConsentScreen(
    modifier: Modifier,
    iconResId: Int,
    titleText: String,
    subtitleText: String,
    bullets: List<Pair<Int, String>>,
    tosConsentText: AnnotatedString,
    onTosLink: OpenUrlAction,
    actionButtonText: String,
    buttonColor: String?,
    onButton: UpsellAction
) = ConsentDialog(
    modifier.fillMaxSize(),
    iconResId,
    titleText,
    subtitleText,
    bullets,
    tosConsentText,
    { onTosLink(it) },
    actionButtonText,
    "",
    { onButton() }
)
