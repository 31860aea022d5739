/*
 * Emits Unit into the view model's refreshRequests flow, suspending until that flow accepts it.
 */
package com.seldezo.ui

class RefreshEmitter(val viewModel: ChatViewModel) {
    suspend fun emit() {
        viewModel.refreshRequests.emit(Unit)
    }
}
