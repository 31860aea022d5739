package com.seldezo.ui

/**
 * Emits true on audioEvents, suspending until the flow accepts it.
 */
suspend fun emitTrueCoroutine(owner: PttButtonsViewModel) {
    owner.audioEvents.emit(true)
}
