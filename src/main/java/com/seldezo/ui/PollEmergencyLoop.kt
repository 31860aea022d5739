/*
 * Polls emergency status every 50 ms while active, then updates once more and returns once
 * inactive.
 */
package com.seldezo.ui

import kotlinx.coroutines.delay

internal class PollEmergencyLoop(private val viewModel: ChatViewModel) {

    suspend operator fun invoke() {
        while (true) {
            if (!(viewModel.emergencyState.value as EmergencyStatus).isActive) {
                viewModel.updateEmergencyStatus()
                return
            }
            viewModel.updateEmergencyStatus()
            delay(50)
        }
    }

}
