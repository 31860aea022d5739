/*
 * Emits a single true value on the owner's muteEvents flow.
 */
package com.seldezo.ui

class FlowEmitCoroutine(private val owner: PttButtonsViewModel) {
    suspend fun run() {
        val muteEvents = owner.muteEvents
        muteEvents.emit(true)
    }
}
