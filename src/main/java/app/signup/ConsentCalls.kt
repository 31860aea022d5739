package app.signup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.galrovan.OpenUrlAction
import app.galrovan.UpsellAction

/*
 * The consent composables (see ConsentScreenHost.kt, ConsentComponents.kt and ConsentFooterHost.kt),
 * called the way the compiled screen lambdas call composables: with the composer and the changed
 * flags last. A null modifier is the plain Modifier, a null subtitle is empty and null bullets are
 * none; each bullet is an icon resource and its label.
 */

@Suppress("UNCHECKED_CAST")
private fun List<*>?.asBullets(): List<Pair<Int, String>> = (this ?: emptyList<Any>()) as List<Pair<Int, String>>

private val consentBodyContent: @Composable (
    Modifier?, Int, String, String?, List<*>?, AnnotatedString, OpenUrlAction?, String, String?, UpsellAction?
) -> Unit = { modifier, iconResId, titleText, subtitleText, bullets, tosConsentText, onTosLink, actionButtonText, _, onButton ->
    ConsentDialog(
        modifier ?: Modifier,
        iconResId,
        titleText,
        subtitleText.orEmpty(),
        bullets.asBullets(),
        tosConsentText,
        { onTosLink?.invoke(it) },
        actionButtonText,
        "",
        { onButton?.invoke() }
    )
}

private val consentScreenContent: @Composable (
    Modifier?, Int, String, String?, List<*>?, AnnotatedString, ((Any?) -> Unit)?, String, String?, (() -> Unit)?
) -> Unit = { modifier, iconResId, titleText, subtitleText, bullets, tosConsentText, onTosLink, actionButtonText, _, onButton ->
    ConsentDialog(
        (modifier ?: Modifier).fillMaxSize(),
        iconResId,
        titleText,
        subtitleText.orEmpty(),
        bullets.asBullets(),
        tosConsentText,
        { onTosLink?.invoke(it) },
        actionButtonText,
        "",
        { onButton?.invoke() }
    )
}

/** The consent form with its close button (see ConsentFooter); the three actions must be given. */
private val consentContent: @Composable (
    Modifier?, Int, String, String, List<*>?, AnnotatedString, OpenUrlAction?, String, String?, UpsellAction?, UpsellAction?
) -> Unit = { modifier, iconResId, titleText, subtitleText, bullets, tosConsentText, onTosLink, actionButtonText, buttonColor, onButton, onCancel ->
    ConsentFooter(
        modifier ?: Modifier,
        iconResId,
        titleText,
        subtitleText,
        bullets.asBullets(),
        tosConsentText,
        onTosLink!!,
        actionButtonText,
        buttonColor,
        onButton!!,
        onCancel!!
    )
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
    onTosLink: OpenUrlAction?,
    actionButtonText: String,
    buttonColor: String?,
    onButton: UpsellAction?,
    composer: Composer,
    changed: Int,
) {
    (consentBodyContent as Function12<Modifier?, Int, String, String?, List<*>?, AnnotatedString, OpenUrlAction?, String, String?, UpsellAction?, Composer, Int, Unit>)
        .invoke(modifier, iconResId, titleText, subtitleText, bullets, tosConsentText, onTosLink, actionButtonText, buttonColor, onButton, composer, changed)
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
    (consentScreenContent as Function12<Modifier?, Int, String, String?, List<*>?, AnnotatedString, ((Any?) -> Unit)?, String, String?, (() -> Unit)?, Composer, Int, Unit>)
        .invoke(modifier, iconResId, titleText, subtitleText, bullets, tosConsentText, onTosLink, actionButtonText, buttonColor, onButton, composer, changed)
}

/** The consent form with its close button (see ConsentFooter); [changed1] is the second flag word, unused here. */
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
    onButton: UpsellAction?,
    onCancel: UpsellAction?,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    (consentContent as Function13<Modifier?, Int, String, String, List<*>?, AnnotatedString, OpenUrlAction?, String, String?, UpsellAction?, UpsellAction?, Composer, Int, Unit>)
        .invoke(modifier, iconResId, titleText, subtitleText, bullets, tosConsentText, onTosLink, actionButtonText, buttonColor, onButton, onCancel, composer, changed)
}
