package app.analytics

/**
 * The onboarding screens that analytics names.
 */
enum class OnboardingScreen(val value: String) {
    WELCOME_SCREEN("welcome_screen"),
    ADD_ACCOUNT("add_account")
}
