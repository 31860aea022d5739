package onboarding

/** Where the user categorization survey stands. */
enum class CategorizationState {
    Waiting,
    CollectingUseType,
    Category,
    CollectingUseIndustry,
    Done
}
