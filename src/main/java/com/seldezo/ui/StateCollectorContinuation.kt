package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

internal class StateCollectorContinuation(
    private val owner: StateObserver
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = owner
            .store
            .changes()

        // Suspending block that collects the owner's store changes into an OwnerFlowCollector made
        // with 1, until the flow ends.
        val collector = OwnerFlowCollector(owner, 1)

        flow.collect(collector)
    }
}
