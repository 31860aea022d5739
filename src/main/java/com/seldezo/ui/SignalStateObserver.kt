/*
 * Suspending callback that collects the manager's signal state into a StateEmitter built for the
 * view model. It returns only when the collection ends.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope
import queue.DeviceSessionManager

class SignalStateObserver internal constructor(private val manager: DeviceSessionManager, private val viewModel: RecentsViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.signalState.collect(StateEmitter(viewModel, 1))
    }
}
