package com.seldezo.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import queue.DeviceSessionManager

/**
 * Refreshes the contact list for every notification change the manager emits.
 */
internal class NotificationEventCollector(
    private val manager: DeviceSessionManager,
    private val owner: ContactListViewModel2,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.signalState.collect { owner.refresh() }
    }
}
