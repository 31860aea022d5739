package store

/**
 * The content of the onboarding flow: the page and the survey that come next, each time the flow
 * moves on.
 */
interface OnboardingStore {
    fun nextPage(): Any?

    fun nextSurvey(): Any?
}
