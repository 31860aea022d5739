package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

// Emits a single Unit event into the owner's flow.
class EmitFlowCoroutine(val owner: PttButtonsViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call emits exactly one Unit, an event with no payload.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.alertEvents.emit(Unit)
    }
}
