package com.seldezo.ui

class FlowCollectSuspend(
    private val viewModel: ContactListViewModel2
) {
    /**
     * Suspends for as long as the collection runs, and hands each value to StateCollector in mode
     * 3.
     */
    suspend fun run() {
        val services = viewModel.holder.services
        // Collecting a state flow never returns
        services.collect(StateCollector(viewModel, 3))
    }
}
