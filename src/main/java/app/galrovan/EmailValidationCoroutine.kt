/*
 * Sets the loading flag, then collects the repository's e-mail validation flow into an
 * EventCollector of kind 20. When no flow comes back, it emits an empty string to resultEvents and
 * clears loading.
 */
package app.galrovan

import app.channelflow.EventCollector

class EmailValidationCoroutine(
    private val viewModel: NameValidationViewModel,
    private val email: String?
) {

    suspend fun run() {
        viewModel.loadingState.value = true
        val result = viewModel.repository.validateEmail(email)
        if (result != null) {
            result.collect(EventCollector(viewModel, 20))
        } else {
            viewModel.resultEvents.emit("")
            viewModel.loadingState.value = false
        }
    }
}
