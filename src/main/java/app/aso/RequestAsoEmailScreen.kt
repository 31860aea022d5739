/*
 * An onboarding UI state with optional email screen content, visible only inside this module.
 */
package app.aso

internal data class RequestAsoEmailScreen(
    val data: OnboardingAsoEmailViewState?,
): OnboardingUiState()
