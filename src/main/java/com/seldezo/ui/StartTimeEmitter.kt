package com.seldezo.ui

internal suspend fun ContactMenuViewModel.startTimeEmitter() {
    // Loading is set before the emit, so anything collecting updateEvents already sees it as true.
    loading = true
    updateEvents.emit(time.now())
}
