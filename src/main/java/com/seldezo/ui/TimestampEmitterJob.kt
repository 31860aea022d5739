/*
 * Marks the recents view model as loading, then emits the current time to its timestamp flow.
 */
package com.seldezo.ui

import time.TimeProvider

class TimestampEmitterJob(
    val owner: RecentsViewModel
) {

    suspend fun invoke() {
        owner.isLoading = true
        owner.timestampFlow.emit(TimeProvider.now())
    }
}
