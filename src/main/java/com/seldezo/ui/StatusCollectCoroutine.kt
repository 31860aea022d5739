/*
 * Passes each pttState value of the device sessions to viewModel.updateStatus, in emission order.
 */
package com.seldezo.ui

import queue.DeviceSessionManager

suspend fun statusCollectCoroutine(
    deviceSessions: DeviceSessionManager,
    viewModel: ContactListViewModel2,
) {
    deviceSessions.pttState.collect { status ->
        viewModel.updateStatus(status)
    }
}
