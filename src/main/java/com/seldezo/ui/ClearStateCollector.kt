/*
 * A coroutine body that emits Pair(false, null) to the view model's sessionEvents.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

class ClearStateCollector(private val stateHolder: PttButtonsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateHolder.sessionEvents.emit(Pair(false, null))
    }
}
