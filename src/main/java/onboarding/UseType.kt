package onboarding

/** The use type that the survey stores is the user's use case choice. */
typealias UseType = UseCaseChoice
