package onboarding

/** See CategorizationState. */
typealias UserCategorizationState = CategorizationState
