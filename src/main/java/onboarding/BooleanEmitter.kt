/*
 * Sends one true on the view model's requestEmailEvents shared flow.
 */
package onboarding

internal class BooleanEmitter(
    private val viewModel: OnboardingConsoleViewModel,
) {
    suspend fun emit() {
        viewModel.requestEmailEvents.emit(true)
    }
}
