/*
 * Suspends while collecting the view model's email request events and hands them to action.
 */
package onboarding

import app.channelflow.EventCollector

suspend fun FlowCollector(viewModel: OnboardingConsoleViewModel, action: ViewModelAction) {
    viewModel.requestEmailEvents.collect(EventCollector(action, 6))
}
