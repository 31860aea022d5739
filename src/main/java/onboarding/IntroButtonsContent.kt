/*
 * Renders two stacked full-width intro buttons. The labels and click callbacks come from an
 * OnboardingAsoEmailViewState, and the spacing and button height come from Dimens.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.aso.OnboardingAsoEmailViewState
import app.sections.AppButtons
import theme.Dimens
import theme.ThemeColors

@Composable
internal fun IntroButtonsContent(layout: Dimens, actions: OnboardingAsoEmailViewState) {
    // Spacing appears above the column and between its children. The first button also adds its
    // own bottom padding, so the gap between the two buttons is spacing from spacedBy plus spacing
    // from that padding.
    Column(
        modifier = Modifier.padding(top = layout.spacing),
        verticalArrangement = Arrangement.spacedBy(layout.spacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The button is always enabled. A null primaryButtonAction does not disable it; the safe
        // call just makes the tap do nothing.
        AppButtons.textButton(
            Modifier.padding(bottom = layout.spacing).fillMaxWidth(),
            layout.buttonHeight,
            enabled = true,
            text = actions.primaryButtonText,
            textColor = ThemeColors.getDividerColor(MaterialTheme.colors),
            backgroundColor = Color.White,
        ) { actions.primaryButtonAction?.invoke() }
        // The transparent surface leaves only the tertiary-colored text visible. A null
        // secondaryButtonAction is likewise skipped by the safe call.
        AppButtons.coloredButton(
            Modifier.fillMaxWidth(),
            layout.buttonHeight,
            text = actions.secondaryButtonText,
            textStyle = MaterialTheme.typography.button,
            surfaceColor = Color.Transparent,
            textColor = ThemeColors.getTertiaryTextColor(MaterialTheme.colors),
        ) { actions.secondaryButtonAction?.invoke() }
    }
}
