package app.onboarding

/**
 * The part of the app that asks for an invite link: onboarding, or the contacts menu.
 */
enum class IntroFlowState {
    Onboarding,
    ContactsMenu
}
