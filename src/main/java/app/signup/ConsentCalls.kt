package app.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.galrovan.OpenUrlAction
import app.signup.model.UiManager
import theme.LocalDimens

/*
 * The consent composables (see ConsentScreenHost.kt, ConsentComponents.kt and ConsentFooterHost.kt),
 * called the way the compiled screen lambdas call composables: with the composer and the changed
 * flags last. A null modifier is the plain Modifier, a null subtitle is empty and null bullets are
 * none; each bullet is an icon resource and its label.
 */

@Suppress("UNCHECKED_CAST")
private fun List<*>?.asBullets(): List<Pair<Int, String>> = (this ?: emptyList<Any>()) as List<Pair<Int, String>>

/**
 * The consent form with its close button, as ConsentFooter lays it out: the dialog fills the box,
 * and the close button at the end of the top row hands a tap to onCancel.
 */
@Composable
private fun consentContent(modifier: Modifier?, iconResId: Int, titleText: String, subtitleText: String, bullets: List<*>?, tosConsentText: AnnotatedString, onTosLink: OpenUrlAction?, actionButtonText: String, buttonColor: String?, onButton: UiManager?, onCancel: UiManager?) {
    val c = LocalDimens.current
    Box(modifier = modifier ?: Modifier) {
        ConsentDialog(
            Modifier.fillMaxSize(),
            iconResId,
            titleText,
            subtitleText,
            bullets.asBullets(),
            tosConsentText,
            { onTosLink?.invoke(it) },
            actionButtonText,
            "",
            { onButton?.invoke() }
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(
                onClick = { onCancel?.invoke() },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(vertical = c.grid4)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null, modifier = Modifier.size(24.dp))
            }
        }
    }
}

/** The consent dialog's body in the caller's modifier (see ConsentDialog). */
@Suppress("UNCHECKED_CAST")
fun ConsentBodyHost(
    modifier: Modifier?,
    iconResId: Int,
    titleText: String,
    subtitleText: String?,
    bullets: List<*>?,
    tosConsentText: AnnotatedString,
    onTosLink: ((Any?) -> Unit)?,
    actionButtonText: String,
    buttonColor: String?,
    onButton: UiManager?,
    composer: Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = {
        ConsentDialog(modifier ?: Modifier, iconResId, titleText, subtitleText.orEmpty(), bullets.asBullets(), tosConsentText,
            { onTosLink?.invoke(it) }, actionButtonText, "", { onButton?.invoke() })
    }
    // The content takes no arguments of its own, so only the force flag of [changed] applies.
    (content as Function2<Composer, Int, Unit>).invoke(composer, changed and 1)
}

/** The full-screen consent (see ConsentScreen) with plain callbacks. */
@Suppress("UNCHECKED_CAST")
fun ConsentScreen(
    modifier: Modifier?,
    iconResId: Int,
    titleText: String,
    subtitleText: String?,
    bullets: List<*>?,
    tosConsentText: AnnotatedString,
    onTosLink: ((Any?) -> Unit)?,
    actionButtonText: String,
    buttonColor: String?,
    onButton: (() -> Unit)?,
    composer: Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = {
        ConsentDialog((modifier ?: Modifier).fillMaxSize(), iconResId, titleText, subtitleText.orEmpty(), bullets.asBullets(), tosConsentText,
            { onTosLink?.invoke(it) }, actionButtonText, "", { onButton?.invoke() })
    }
    // The content takes no arguments of its own, so only the force flag of [changed] applies.
    (content as Function2<Composer, Int, Unit>).invoke(composer, changed and 1)
}

/** The consent form with its close button (see consentContent); [changed1] is the second flag word, unused here. */
@Suppress("UNCHECKED_CAST")
fun ConsentContent(
    modifier: Modifier?,
    iconResId: Int,
    titleText: String,
    subtitleText: String,
    bullets: List<*>?,
    tosConsentText: AnnotatedString,
    onTosLink: OpenUrlAction?,
    actionButtonText: String,
    buttonColor: String?,
    onButton: UiManager?,
    onCancel: UiManager?,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    val content: @Composable () -> Unit = { consentContent(modifier, iconResId, titleText, subtitleText, bullets, tosConsentText, onTosLink, actionButtonText, buttonColor, onButton, onCancel) }
    // The content takes no arguments of its own, so only the force flag of [changed] applies.
    (content as Function2<Composer, Int, Unit>).invoke(composer, changed and 1)
}
