/*
 * Passes each connectionState value to a ContactListStateCollector for the view model until
 * cancelled.
 */
package com.seldezo.ui

import queue.DeviceSessionManager

internal class ItemsCollectorJob(
    val source: DeviceSessionManager,
    val listener: ContactListViewModel2
) {

    suspend fun invoke() {
        source.connectionState.collect(ContactListStateCollector(listener, 2))
    }
}
