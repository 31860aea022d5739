package onboarding

import app.adminconsole.AdminConsoleStates

private class ConsoleStateCollector(
    private val viewModel: OnboardingConsoleViewModel,
) {
    /**
     * Suspends until the flow completes and throws if navigator.first is not AdminConsoleStates.
     */
    suspend fun collect() {
        (viewModel.navigator.first as AdminConsoleStates).observeState().collect(
            viewModel::onStateChanged
        )
    }
}
