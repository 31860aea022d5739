package app.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.model.ActionPanelCta

/** The primary and optional secondary call-to-action buttons; see [CtaPanel.showCtaButtons]. */
@Composable
fun showCtaButtons(modifier: Modifier?, primaryCta: ActionPanelCta, secondaryCta: ActionPanelCta?, tag: String?) {
    CtaPanel.showCtaButtons(modifier ?: Modifier, primaryCta, secondaryCta, tag)
}
