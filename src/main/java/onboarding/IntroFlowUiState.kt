package onboarding

/** What the admin welcome screen of the intro flow shows. */
sealed class IntroFlowUiState {
    /** The welcome texts have been loaded. */
    data class Success(
        val greeting: String,
        val workspaceName: String,
        val workspacePrimer: String,
        val buttonLabel: String
    ) : IntroFlowUiState()
}

/** The loaded admin welcome texts, as the admin welcome view model holds them. */
typealias SuccessState = IntroFlowUiState.Success
