/*
 * Emits the stored event item into the view model's refreshEvents flow on each call.
 */
package com.seldezo.ui

class ToastStateEmitter(val viewModel: ContactListViewModel2, val toast: BaseEventItem) {
    suspend fun emit() {
        viewModel.refreshEvents.emit(toast)
    }
}
