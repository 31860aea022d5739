package common

/** The settings that decide how the onboarding flow starts. */
interface OnboardingSettings
