package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Waits for the storage that was locked at start: the first true from observeReady runs the
 * postponed initialization, and the scope that collects is cancelled so it runs once.
 */
class StorageReadyCollector(
    private val controller: MainAppController,
    private val scope: CoroutineScope,
    private val kind: Int
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            controller.startInit()
            scope.cancel()
        }
    }
}
