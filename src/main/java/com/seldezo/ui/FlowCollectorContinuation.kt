/*
 * Suspending block that collects the owner's update changes into a FlowUpdateCollector made with
 * 3, until the flow ends.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectorContinuation(
    private val owner: UpdatesObserver
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = owner
            .updates
            .changes()
        val collector = FlowUpdateCollector(owner, 3)
        flow.collect(collector)
    }
}
