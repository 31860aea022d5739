/*
 * Renders an OnboardingAsoEmailViewState through one of three intro layouts; variants other than 0
 * and 1 use IntroLayout.
 */
package onboarding

import androidx.compose.runtime.Composable
import app.aso.OnboardingAsoEmailViewState

@Composable
internal fun StateScreenContent(
    variant: Int,
    state:   OnboardingAsoEmailViewState
) {
    when (variant) {
        0 -> IntroPreview(state)
        1 -> IntroContent(state)
        else -> IntroLayout(state)
    }
}
