/*
 * Suspends indefinitely, collecting the view model's history filter state into a StateCollector3.
 */
package com.seldezo.ui

class FlowCollectContinuation(
    val viewModel: CallViewModel,
) {
    suspend fun run(): Nothing {
        val collector = StateCollector3(viewModel, 0)
        viewModel.historyFilter.stateFlow.collect(collector)
    }
}
