/*
 * An onboarding UI state for email confirmation. Its view content may be null.
 */
package app.aso

data class ConfirmationAsoEmailScreen(
    val data: OnboardingAsoEmailViewState?,
): OnboardingUiState()
