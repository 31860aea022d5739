/*
 * Sets the loading flag, then loads through the signup repository with the trial data and phone
 * number. Each value the resulting flow emits is passed to an EventCollector of kind 21.
 */
package app.galrovan

import app.analytics.action.TrialData
import app.channelflow.EventCollector

class PhoneLoadCoroutine(
    private val viewModel: SignUpViewModel,
    private val params: TrialData,
    private val phone: String
) {
    /**
     * Main entry point for the coroutine.
     */
    suspend fun run() {
        viewModel.loadingState.value = true

        val result = viewModel.signupRepository.load(params, phone)
        result.collect(EventCollector(viewModel, 21))
    }
}
