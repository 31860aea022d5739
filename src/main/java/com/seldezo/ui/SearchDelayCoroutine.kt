package com.seldezo.ui

import kotlinx.coroutines.flow.debounce

// Collects the update events, debounced by 300 ms.
suspend fun ContactListViewModel.searchDelayCoroutine() {
    // Bursts of events within 300 ms collapse to their last event.
    val flow = updateEvents.debounce(300L)
    val collector = SessionStateEmitter(
        this,
        0
    )
    flow.collect(collector)
}
