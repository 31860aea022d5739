package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends for as long as the emit suspends, so it must be called from a coroutine. A release, or
 * a removable last button, ends talking, so true goes to talkStopEvents.
 */
private suspend fun emitTrue(vm: PttButtonsViewModel) = vm.talkStopEvents.emit(true)

class FlowEmitTrue(private val owner: PttButtonsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        emitTrue(owner)
    }
}
