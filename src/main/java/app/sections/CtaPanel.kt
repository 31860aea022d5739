/*
 * Draws a centered, full-width column with a primary button and, when one is given, a secondary
 * button below it. Any color the CTA leaves null falls back to a theme or fixed default. Each
 * button's click is forwarded to its CTA's onClick.
 */
package app.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.ThemeLocals
import theme.getDividerColor
import theme.getSecondaryTextColor
import ui.model.ActionPanelCta

object CtaPanel {
    @Composable
    fun showCtaButtons(
        modifier: Modifier = Modifier,
        primaryCta: ActionPanelCta,
        secondaryCta: ActionPanelCta?,
        tag: String? = null
    ) {
        // Supplies the spacing values used below: outer padding grid4, primary height
        // spaceExtraLarge, gap spaceMedium, and secondary height grid12.
        val dims = ThemeLocals.LocalAppColors.current

        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(dims.grid4),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A missing background falls back to the theme's divider color, and a missing label
            // color falls back to white.
            val primaryColor = primaryCta.backgroundColor ?: MaterialTheme.colors.getDividerColor()
            val primaryTextColor = primaryCta.labelColor ?: Color.White

            // After the named modifier and height, the remaining arguments are passed by position,
            // so their order must match textButton's parameter list.
            AppButtons.textButton(
                modifier = Modifier
                    .fillMaxWidth(),
                height = dims.spaceExtraLarge,
                MaterialTheme.typography.button, true,
                primaryCta.label,
                primaryColor,
                primaryTextColor,
            ) {
                primaryCta.onClick()
            }

            // A null secondaryCta leaves out both the button and its top gap.
            if (secondaryCta != null) {
                // The background defaults to transparent, and the label color defaults to the
                // theme's secondary text color.
                val secondaryColor =
                    secondaryCta.backgroundColor ?: Color.Transparent
                val secondaryLabelColor = secondaryCta.labelColor
                    ?: MaterialTheme.colors.getSecondaryTextColor()

                // The spaceMedium top padding keeps this button apart from the primary one.
                AppButtons.coloredButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dims.spaceMedium),
                    height = dims.grid12,
                    textStyle = MaterialTheme.typography.button,
                    text = secondaryCta.label,
                    surfaceColor = secondaryColor,
                    textColor = secondaryLabelColor,
                ) {
                    secondaryCta.onClick()
                }
            }
        }
    }
}
