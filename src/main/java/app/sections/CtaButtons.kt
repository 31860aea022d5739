package app.sections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import ui.model.ActionPanelCta

/** The primary and optional secondary call-to-action buttons; see [CtaPanel.showCtaButtons]. */
@Composable
fun showCtaButtons(modifier: Modifier?, primaryCta: ActionPanelCta, secondaryCta: ActionPanelCta?, tag: String?) {
    CtaPanel.showCtaButtons(modifier ?: Modifier, primaryCta, secondaryCta, tag)
}

private val ctaButtonsContent: @Composable (Modifier?, ActionPanelCta, ActionPanelCta?, String?) -> Unit =
    { modifier, primaryCta, secondaryCta, tag -> showCtaButtons(modifier, primaryCta, secondaryCta, tag) }

/**
 * The buttons, called the way the compiled screen lambdas call composables: with the composer and
 * the changed flags last; [ctaState] is the secondary button and [label] the tag.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("showCtaButtonsBridge")
fun showCtaButtons(
    modifier: Modifier,
    primaryCta: ActionPanelCta,
    ctaState: ActionPanelCta,
    label: String,
    composer: Composer,
    changed: Int,
) {
    (ctaButtonsContent as ComposableLambda)
        .invoke(modifier, primaryCta, ctaState, label, composer, changed)
}
