package com.seldezo.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import queue.DeviceSessionManager

/**
 * Rebuilds the header badge of the contact list on every state the notification manager emits.
 */
internal class NotificationStateCollector(
    private val manager: DeviceSessionManager,
    private val owner: ContactListViewModel2,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.signalState.collect { owner.headerState.value = owner.createHeaderState() }
    }
}
