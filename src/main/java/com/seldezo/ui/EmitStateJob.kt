package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Launched on every press change of a PTT button: like the press feedback of onEnabledChanged, it
 * sends true to muteEvents, suspending until the flow accepts it.
 */
class EmitStateJob(private val owner: PttButtonsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.muteEvents.emit(true)
    }
}
