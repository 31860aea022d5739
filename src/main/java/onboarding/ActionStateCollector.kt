package onboarding

import app.adminconsole.AdminConsoleStates

internal class ActionStateCollector(
    private val viewModel: OnboardingConsoleViewModel,
) {
    /**
     * Throws if navigator.target is not AdminConsoleStates, and suspends while collecting.
     */
    suspend fun collect() {
        (viewModel.navigator.target as AdminConsoleStates).observeState().collect(
            viewModel::onActionCompleted
        )
    }
}
