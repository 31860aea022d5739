package onboarding

import app.adminconsole.AdminConsoleStates

private class ActionStateCollector(
    private val viewModel: OnboardingConsoleViewModel,
) {
    /**
     * Throws if navigator.first is not AdminConsoleStates, and suspends while collecting.
     */
    suspend fun collect() {
        (viewModel.navigator.first as AdminConsoleStates).observeState().collect(
            viewModel::onActionCompleted
        )
    }
}
