/*
 * When invoked as a coroutine body, collects the parent's active state into a StateCollector for
 * the channels tab, using mode 3.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

class FlowCollectSuspend(
    private val viewModel: ChannelsTab,
    continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val services = viewModel.parent.activeState
        // Collecting a state flow never returns
        services.collect(StateCollector(viewModel, 3))
    }
}
