package app.aso

/**
 * A screen of the sign-on email flow, with the data that it shows.
 */
abstract class OnboardingUiState
