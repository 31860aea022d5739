package onboarding

import app.adminconsole.AdminConsoleStates

internal class ConsoleStateCollector(
    private val viewModel: OnboardingConsoleViewModel,
) {
    /**
     * Suspends until the flow completes and throws if navigator.target is not AdminConsoleStates.
     */
    suspend fun collect() {
        (viewModel.navigator.target as AdminConsoleStates).observeState().collect(
            viewModel::onStateChanged
        )
    }
}
