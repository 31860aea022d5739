/*
 * Collects the view model's email-sent state through an EventCollector that wraps the given
 * mutable state.
 */
package onboarding

import androidx.compose.runtime.MutableState
import app.channelflow.EventCollector

suspend fun StateCollector(viewModel: OnboardingConsoleViewModel, state: MutableState<Any?>) {
    viewModel.emailSentState.collect(EventCollector(state, 5))
}
