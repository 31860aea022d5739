/*
 * Draws one label inside a row, using kind to pick which text field of the state to show and which
 * theme color to use.
 */
package app.plan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.invite2.BriraFenCoworkersViewState
import app.plans.SubscriptionTiersTextData
import theme.ThemeColors

@Composable
fun RowScope.ButtonLabel(state: State<*>, kind: Int) {
    // kind decides what state.value is cast to. Kind 0 needs SubscriptionTiersTextData, and every
    // other kind needs BriraFenCoworkersViewState. A mismatched state throws ClassCastException.
    when (kind) {
        0 -> {
            // Kind 0 is the only branch that uses the material3 Text and the theme's button
            // typography; the others use the material Text with its default style.
            androidx.compose.material3.Text(text = (state.value as SubscriptionTiersTextData).dialogCtaText, color = ThemeColors.getTokenPrimaryColor(MaterialTheme.colors), style = MaterialTheme.typography.button)
        }

        1 -> {
            // The continue text is tinted with the error color, while the cancel and next texts
            // use the subtle color.
            Text(text = (state.value as BriraFenCoworkersViewState).continueWithoutInvitingDialogContinueText, color = ThemeColors.getErrorTintColor(MaterialTheme.colors))
        }

        2 -> {
            Text(text = (state.value as BriraFenCoworkersViewState).continueWithoutInvitingDialogCancelText, color = ThemeColors.getSubtleColor(MaterialTheme.colors))
        }

        else -> {
            // Any kind other than 0, 1 or 2, including a negative one, shows the next button text.
            Text(text = (state.value as BriraFenCoworkersViewState).nextButtonText, color = ThemeColors.getSubtleColor(MaterialTheme.colors))
        }
    }
}
