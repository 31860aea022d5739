package com.seldezo.ui

internal suspend fun ContactListViewModel2.startTimeEmitter() {
    // pendingUpdate is set before the emit, so anything collecting navigationEvents already sees it
    // as true.
    pendingUpdate = true
    navigationEvents.emit(time.now())
}
