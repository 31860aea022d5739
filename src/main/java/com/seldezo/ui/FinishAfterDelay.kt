package com.seldezo.ui

import kotlinx.coroutines.delay

class FinishAfterDelay(private val activity: VoiceCommandsActivity) {

    suspend fun finishAfterDelay() {
        // Finishes 200 ms later. Cancelling the coroutine during the delay skips finish().
        delay(200L)
        activity.finish()
    }
}
