package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Emits true on audioEvents, suspending until the flow accepts it.
 */
suspend fun emitTrueCoroutine(owner: PttButtonsViewModel) {
    owner.audioEvents.emit(true)
}

/**
 * The coroutine body that PttButtonsViewModel launches when a press is rejected during a phone
 * call; it runs emitTrueCoroutine.
 */
class EmitTrueCoroutine(private val owner: PttButtonsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        emitTrueCoroutine(owner)
    }
}
