/*
 * Maps each state the repository emits to the view model's view state.
 */
package com.seldezo.ui

class StateCollector2(@JvmField val viewModel: ScreenViewModel) {

    suspend fun collect() {
        viewModel.repository.observe().collect { state ->
            viewModel.viewState.setValue(state.toViewState())
        }
    }
}
