package common

/** The settings that decide how the onboarding flow starts. */
interface OnboardingSettings {
    /** Whether the app is set up for work use, so the team choice is labelled as work use. */
    fun isWorkAccount(): Boolean
}
