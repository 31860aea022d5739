/*
 * Emits true on the view model's requestEmailEvents, suspending until emit returns.
 */
package onboarding

class ShowFlagEmitter(
    private val viewModel: OnboardingConsoleViewModel
) {
    suspend operator fun invoke() {
        viewModel.requestEmailEvents.emit(true)
    }
}
